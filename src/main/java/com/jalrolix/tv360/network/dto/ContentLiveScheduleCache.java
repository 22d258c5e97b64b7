/*
 * Bundles a LiveSchedule.ContentLiveSchedule with a channel id, a date string and a long time
 * value; the plain getters and setters apply no checks, so each field stays null or 0 until it is
 * set.
 */
package com.jalrolix.tv360.network.dto;

public class ContentLiveScheduleCache {
    private long time;
    private LiveSchedule.ContentLiveSchedule liveSchedule;
    private String channelId;
    private String date;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public LiveSchedule.ContentLiveSchedule getLiveSchedule() {
        return liveSchedule;
    }

    public void setLiveSchedule(LiveSchedule.ContentLiveSchedule liveSchedule) {
        this.liveSchedule = liveSchedule;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
