/*
 * Request body for a watch log. Gson serializes the ids, duration, position, video type, parent
 * id, watched duration, view id, percent and device limit as strings, plus the integers eventType,
 * bypassLogin and fp. Three constructors fill different subsets: the 12-argument one leaves
 * bypassLogin at 0, and the 5-argument one leaves every field except eventType, videoId,
 * videoType, limitDevice and fp at null or 0. Every field except fp also has a setter, so callers
 * can complete a partly built body.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class WatchLogRequestBody {
    @SerializedName("reqId")
    private String reqId;
    @SerializedName("videoId")
    private String videoId;
    @SerializedName("duration")
    private String duration;
    @SerializedName("position")
    private String position;
    @SerializedName("videoType")
    private String videoType;
    /**
     * The key is serialized exactly as written here, "parrentId"; changing the annotation changes
     * what the server receives.
     */
    @SerializedName("parrentId")
    private String parrentId;
    @SerializedName("watchDuration")
    private String watchDuration;
    @SerializedName("viewId")
    private String viewId;
    @SerializedName("percent")
    private String percent;
    @SerializedName("limitDevice")
    private String limitDevice;
    @SerializedName("eventType")
    private int eventType;
    /**
     * Set only by the 13-argument constructor or by setBypassLogin; otherwise it is sent as 0.
     */
    @SerializedName("bypassLogin")
    private int bypassLogin;
    /**
     * No setter exists, so fp is fixed by whichever constructor built the object.
     */
    @SerializedName("fp")
    private int fp;

    /**
     * Same as the 13-argument constructor below, but without bypassLogin, which stays 0.
     */
    public WatchLogRequestBody(String reqId, String videoId, String duration, String position, String videoType, String parrentId, String watchDuration, String viewId, String percent, String limitDevice, int eventType, int fp) {
        this.reqId = reqId;
        this.videoId = videoId;
        this.duration = duration;
        this.position = position;
        this.videoType = videoType;
        this.parrentId = parrentId;
        this.watchDuration = watchDuration;
        this.viewId = viewId;
        this.percent = percent;
        this.limitDevice = limitDevice;
        this.eventType = eventType;
        this.fp = fp;
    }

    public int getBypassLogin() {
        return bypassLogin;
    }

    public String getDuration() {
        return duration;
    }

    public int getEventType() {
        return eventType;
    }

    public int getFp() {
        return fp;
    }

    public String getLimitDevice() {
        return limitDevice;
    }

    public String getParrentId() {
        return parrentId;
    }

    public String getPercent() {
        return percent;
    }

    public String getPosition() {
        return position;
    }

    public String getReqId() {
        return reqId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getViewId() {
        return viewId;
    }

    public String getWatchDuration() {
        return watchDuration;
    }

    public void setBypassLogin(int bypassLogin) {
        this.bypassLogin = bypassLogin;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setLimitDevice(String limitDevice) {
        this.limitDevice = limitDevice;
    }

    public void setParrentId(String parrentId) {
        this.parrentId = parrentId;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public void setWatchDuration(String watchDuration) {
        this.watchDuration = watchDuration;
    }


    /**
     * Argument order matches the 12-argument form with bypassLogin inserted between eventType and
     * fp. Three int arguments therefore sit side by side at the end, and swapping them still
     * compiles.
     */
    public WatchLogRequestBody(String reqId, String videoId, String duration, String position, String videoType, String parrentId, String watchDuration, String viewId, String percent, String limitDevice, int eventType, int bypassLogin, int fp) {
        this.reqId = reqId;
        this.videoId = videoId;
        this.duration = duration;
        this.position = position;
        this.videoType = videoType;
        this.parrentId = parrentId;
        this.watchDuration = watchDuration;
        this.viewId = viewId;
        this.percent = percent;
        this.limitDevice = limitDevice;
        this.eventType = eventType;
        this.bypassLogin = bypassLogin;
        this.fp = fp;
    }

    /**
     * Short form with eventType first. reqId, duration, position, parrentId, watchDuration, viewId
     * and percent stay null, and bypassLogin stays 0.
     */
    public WatchLogRequestBody(int eventType, String videoId, String videoType, String limitDevice, int fp) {
        this.eventType = eventType;
        this.videoId = videoId;
        this.videoType = videoType;
        this.limitDevice = limitDevice;
        this.fp = fp;
    }
}
