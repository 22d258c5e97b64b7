/*
 * Request body that Gson turns into the JSON for a watch-log call, with each field sent under the
 * key in its @SerializedName. Three constructors fill different subsets: the full set, the full
 * set plus bypassLogin, and a short form with only the event type, video id, video type and device
 * limit. Fields a constructor skips stay null, or 0 for the two int fields, and the setters let
 * callers fill them in afterwards. Most values, including duration, position and percent, are
 * strings, so callers format numbers before passing them in.
 */
package com.seltevo.tv360.network.dto;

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
     * Gson writes this exact spelling, "parrentId", as the key, so changing the string changes
     * what is sent.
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
    @SerializedName("bypassLogin")
    private int bypassLogin;

    /**
     * Leaves bypassLogin at 0; otherwise it sets the same fields in the same order as the next
     * constructor.
     */
    public WatchLogRequestBody(String reqId, String videoId, String duration, String position, String videoType, String parrentId, String watchDuration, String viewId, String percent, String limitDevice, int eventType) {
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
    }

    /**
     * The parameter order matches the constructor above, with bypassLogin appended as the last
     * argument.
     */
    public WatchLogRequestBody(String reqId, String videoId, String duration, String position, String videoType, String parrentId, String watchDuration, String viewId, String percent, String limitDevice, int eventType, int bypassLogin) {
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
    }

    /**
     * The argument order differs from the other constructors: eventType comes first and videoType
     * sits before limitDevice. A call such as new WatchLogRequestBody(1, "v", "t", "d") sets
     * eventType 1, videoId "v", videoType "t" and limitDevice "d", and all other strings stay
     * null.
     */
    public WatchLogRequestBody(int eventType, String videoId, String videoType, String limitDevice) {
        this.eventType = eventType;
        this.videoId = videoId;
        this.videoType = videoType;
        this.limitDevice = limitDevice;
    }

    public int getBypassLogin() {
        return bypassLogin;
    }

    public void setBypassLogin(int bypassLogin) {
        this.bypassLogin = bypassLogin;
    }

    public String getDuration() {
        return duration;
    }

    public int getEventType() {
        return eventType;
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

}
