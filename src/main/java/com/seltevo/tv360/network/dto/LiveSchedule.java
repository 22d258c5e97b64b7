/*
 * Models one schedule section: the "content" key maps to ContentLiveSchedule, which holds Schedule
 * entries, channel Content objects and Info options, alongside the section's display, type, id and
 * name. Schedule and Info are non-static inner classes holding one entry each, with getters and
 * setters and no logic. A few fields carry no @SerializedName and have setters, so a caller can
 * fill them after parsing.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveSchedule {
    /**
     * The field name liveSchedule differs from its JSON key "content"; the getter and setter
     * follow the field name.
     */
    @SerializedName("content")
    private ContentLiveSchedule liveSchedule;

    /**
     * display is an int, while type, id and name are strings.
     */
    @SerializedName("display")
    private int display;
    @SerializedName("type")
    private String type;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public int getDisplay() {
        return display;
    }

    public String getId() {
        return id;
    }

    public ContentLiveSchedule getLiveSchedule() {
        return liveSchedule;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiveSchedule(ContentLiveSchedule liveSchedule) {
        this.liveSchedule = liveSchedule;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public class ContentLiveSchedule {
        @SerializedName("schedules")
        private List<Schedule> schedules;
        @SerializedName("channels")
        private List<Content> channels;
        @SerializedName("info")
        private List<Info> info;
        private String date;

        public String getDate() {
            return date;
        }

        public List<Content> getChannels() {
            return channels;
        }

        public List<Info> getInfo() {
            return info;
        }

        public List<Schedule> getSchedules() {
            return schedules;
        }

        public void setChannels(List<Content> channels) {
            this.channels = channels;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setInfo(List<Info> info) {
            this.info = info;
        }

        public void setSchedules(List<Schedule> schedules) {
            this.schedules = schedules;
        }
    }

    /**
     * Info is one named option; isActive and isSelected are ints, not booleans, keeping the number
     * sent and 0 when the key is missing.
     */
    public class Info {
        @SerializedName("isActive")
        private int isActive;
        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;
        @SerializedName("isSelected")
        private int isSelected;

        public int getIsActive() {
            return isActive;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Schedule is one entry; startTime and endTime are kept as strings, and no time parsing or
     * ordering happens in this class.
     */
    public class Schedule {
        @SerializedName("endTime")
        private String endTime;
        @SerializedName("isReplay")
        private int isReplay;
        @SerializedName("startTime")
        private String startTime;
        /**
         * Stored as sent; nothing here clamps it to a 0 to 100 range.
         */
        @SerializedName("positionPercent")
        private int positionPercent;
        @SerializedName("id")
        private String id;
        @SerializedName("liveId")
        private String liveId;
        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        @SerializedName("status")
        private int status;
        private boolean current = false;
        private String channelName;

        public String getEndTime() {
            return endTime;
        }

        public int getIsReplay() {
            return isReplay;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getChannelName() {
            return channelName;
        }

        public int getPositionPercent() {
            return positionPercent;
        }

        public String getId() {
            return id;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public boolean isCurrent() {
            return current;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setCurrent(boolean current) {
            this.current = current;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsReplay(int isReplay) {
            this.isReplay = isReplay;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPositionPercent(int positionPercent) {
            this.positionPercent = positionPercent;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
