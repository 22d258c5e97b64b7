/*
 * Models a schedule block that Gson builds from JSON: id, name, type and a display int on the
 * outer object, with the payload under the "content" key bound to ContentLiveSchedule. That
 * payload holds three lists (info entries, channels as Content, and schedules) plus a date string.
 * Info and Schedule are the element types of the first and last lists. Schedule also carries
 * current and channelName, which have setters so other code can flag a schedule and tag it with
 * its channel after parsing. All inner classes are non-static, so building one by hand needs an
 * enclosing LiveSchedule.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveSchedule {
    /**
     * id is a String here, so comparing it with the int ids in other DTOs needs a conversion
     * first.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("display")
    private int display;
    /**
     * The annotation, not the field name, ties this field to the "content" key, so the field can
     * be renamed freely but the annotation string cannot.
     */
    @SerializedName("content")
    private ContentLiveSchedule liveSchedule;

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

        @SerializedName("info")
        private List<Info> info;
        /**
         * No annotation, so Gson fills it only from a key named exactly date; setDate lets other
         * code fill it otherwise.
         */
        private String date;
        /**
         * Channels reuse the Content type, so they carry whatever fields Content maps.
         */
        @SerializedName("channels")
        private List<Content> channels;
        @SerializedName("schedules")
        private List<Schedule> schedules;

        public List<Content> getChannels() {
            return channels;
        }

        public String getDate() {
            return date;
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

    public class Info {
        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;
        /**
         * isActive and isSelected are ints, so callers check their numeric value rather than a
         * boolean.
         */
        @SerializedName("isActive")
        private int isActive;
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

    public class Schedule {
        @SerializedName("description")
        private String description;
        /**
         * Start and end times stay strings; any ordering or overlap check must parse them first.
         */
        @SerializedName("endTime")
        private String endTime;
        @SerializedName("id")
        private String id;
        @SerializedName("isReplay")
        private int isReplay;
        @SerializedName("liveId")
        private String liveId;
        @SerializedName("name")
        private String name;
        /**
         * Stored as an int and not clamped, so a value outside 0 to 100 passes through exactly as
         * sent.
         */
        @SerializedName("positionPercent")
        private int positionPercent;
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("status")
        private int status;
        /**
         * Defaults to false and has no annotation; setCurrent lets a caller flag one schedule, and
         * nothing here clears the flag on the others.
         */
        private boolean current = false;
        /**
         * No annotation; meant to be filled through setChannelName unless the JSON carries a key
         * with this exact name.
         */
        private String channelName;

        public String getChannelName() {
            return channelName;
        }

        public String getDescription() {
            return description;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public int getIsReplay() {
            return isReplay;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getName() {
            return name;
        }

        public int getPositionPercent() {
            return positionPercent;
        }

        public String getStartTime() {
            return startTime;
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
