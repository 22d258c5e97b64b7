/*
 * Holds the playback data that Gson maps from a JSON response: streaming URLs, session and view
 * identifiers, package and device lists, integer flags and limits, and three nested shapes for an
 * overlay, resume state and intro ranges. Each field with @SerializedName is read from the key
 * named there. The fields token, operatorId, isTrailer, replay and timeToShift carry no
 * annotation, so Gson matches them by their own names under its default naming, and otherwise they
 * take their values from the setters. Primitive fields read back as 0 or false when their key is
 * absent, never null. Getters return the stored references, lists included, without copying, and
 * some fields such as urlStreaming2, latency, event and introInfos have no setter here.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataStream {

    @SerializedName("session")
    private String session;

    /**
     * Null rather than an empty list when the "packages" key is missing, so callers iterating it
     * must check first.
     */
    @SerializedName("packages")
    private List<Package> packages;

    @SerializedName("urlStreaming")
    private String urlStreaming;

    /**
     * Read from "urlStreaming2"; unlike urlStreaming it has a getter but no setter in this class.
     */
    @SerializedName("urlStreaming2")
    private String urlStreaming2;

    /**
     * The flags from here on, such as vr360, bypassLogin, p2p and isDrm, are ints rather than
     * booleans, so any integer the server sends is kept as is and an absent key reads as 0.
     */
    @SerializedName("vr360")
    private int vr360;

    @SerializedName("bypassLogin")
    private int bypassLogin;

    @SerializedName("viewId")
    private String viewId;

    @SerializedName("limitDevice")
    private int limitDevice;

    @SerializedName("p2p")
    private int p2p;

    /**
     * The JSON key is spelled "inviteLabel" while the field and its getInviteLable/setInviteLable
     * accessors use inviteLable; the annotation fixes the key, so renaming the field alone does
     * not change parsing.
     */
    @SerializedName("inviteLabel")
    private String inviteLable;

    @SerializedName("inviteType")
    private int inviteType;

    @SerializedName("isDrm")
    private int isDrm;

    @SerializedName("msgRegPackageGroup")
    private String msgRegPackageGroup;

    @SerializedName("msgRegPackageGroupNew")
    private String msgRegPackageGroupNew;

    @SerializedName("latency")
    private int latency;

    @SerializedName("timeShift")
    private int timeShift;

    /**
     * "continue" is a reserved word in Java and cannot name a field, so the annotation maps that
     * key onto continues; the nested Continue object has a boolean under the same key name.
     */
    @SerializedName("continue")
    private Continue continues;

    /**
     * Gson sets the field directly, so the accessors isAccess() and setAccess() play no part in
     * parsing; an absent "isAccess" key leaves false.
     */
    @SerializedName("isAccess")
    private boolean isAccess;

    /**
     * The JSON key is the singular "device" but holds an array, which is read into this list.
     */
    @SerializedName("device")
    private List<DeviceInfo> deviceInfos;

    @SerializedName("overlay")
    private Overlay overlay;

    @SerializedName("subServiceName")
    private String subServiceName;

    @SerializedName("maxTimeShift")
    private int maxTimeShift;

    @SerializedName("event")
    private int event;

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("packageGroupId")
    private int packageGroupId;

    @SerializedName("dataPlayer")
    private String dataPlayer;

    /**
     * A String, so the server's text passes through unparsed; Gson also accepts a JSON number here
     * and stores its digits as text, so numeric use needs parsing at the call site.
     */
    @SerializedName("remainDays")
    private String remainDays;

    @SerializedName("qnetAuthUrl")
    private String qnetAuthUrl;

    @SerializedName("qnetLogInterval")
    private int qnetLogInterval;

    @SerializedName("introInfo")
    private List<IntroInfo> introInfos;

    /**
     * setTrialTime names its parameter retryRegisterEventTime, but the value it takes lands in
     * this field.
     */
    @SerializedName("trialTime")
    private int trialTime;

    /**
     * With no annotation, Gson fills this from a "token" key if one is present; otherwise it holds
     * whatever setToken stored, or null.
     */
    private String token;

    private String operatorId;

    /**
     * The explicit false runs in the default constructor, which Gson uses here, so it stays false
     * unless an "isTrailer" key or setTrailer changes it.
     */
    private boolean isTrailer = false;

    private boolean replay;

    /**
     * Matched by name like token; stays 0 until setTimeToShift or a "timeToShift" key gives it a
     * value.
     */
    private int timeToShift;

    public int getBypassLogin() {
        return bypassLogin;
    }

    public Continue getContinues() {
        return continues;
    }

    public String getDataPlayer() {
        return dataPlayer;
    }

    public List<DeviceInfo> getDeviceInfos() {
        return deviceInfos;
    }

    public int getEvent() {
        return event;
    }

    public List<IntroInfo> getIntroInfos() {
        return introInfos;
    }

    public String getInviteLable() {
        return inviteLable;
    }

    public int getInviteType() {
        return inviteType;
    }

    public int getIsDrm() {
        return isDrm;
    }

    public int getLatency() {
        return latency;
    }

    public int getLimitDevice() {
        return limitDevice;
    }

    public int getMaxTimeShift() {
        return maxTimeShift;
    }

    public String getMsgRegPackageGroup() {
        return msgRegPackageGroup;
    }

    public String getMsgRegPackageGroupNew() {
        return msgRegPackageGroupNew;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public Overlay getOverlay() {
        return overlay;
    }

    public int getP2p() {
        return p2p;
    }

    public int getPackageGroupId() {
        return packageGroupId;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public String getQnetAuthUrl() {
        return qnetAuthUrl;
    }

    public int getQnetLogInterval() {
        return qnetLogInterval;
    }

    public String getRemainDays() {
        return remainDays;
    }

    public String getSession() {
        return session;
    }

    public String getSubServiceName() {
        return subServiceName;
    }

    public int getTimeShift() {
        return timeShift;
    }

    public int getTimeToShift() {
        return timeToShift;
    }

    public String getToken() {
        return token;
    }

    public int getTrialTime() {
        return trialTime;
    }

    public String getUrlStreaming() {
        return urlStreaming;
    }

    public String getUrlStreaming2() {
        return urlStreaming2;
    }

    public String getViewId() {
        return viewId;
    }

    public int getVr360() {
        return vr360;
    }

    public boolean isAccess() {
        return isAccess;
    }

    public boolean isReplay() {
        return replay;
    }

    public boolean isTrailer() {
        return isTrailer;
    }

    public void setAccess(boolean access) {
        isAccess = access;
    }

    public void setBypassLogin(int bypassLogin) {
        this.bypassLogin = bypassLogin;
    }

    public void setContinues(Continue aContinue) {
        continues = aContinue;
    }

    public void setDataPlayer(String dataPlayer) {
        this.dataPlayer = dataPlayer;
    }

    public void setDeviceInfos(List<DeviceInfo> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    public void setInviteLable(String inviteLable) {
        this.inviteLable = inviteLable;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public void setIsDrm(int drm) {
        isDrm = drm;
    }

    /**
     * The parameter is named draw but is stored as limitDevice.
     */
    public void setLimitDevice(int draw) {
        this.limitDevice = draw;
    }

    public void setMaxTimeShift(int maxTimeShift) {
        this.maxTimeShift = maxTimeShift;
    }

    public void setMsgRegPackageGroup(String msgRegPackageGroup) {
        this.msgRegPackageGroup = msgRegPackageGroup;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public void setP2p(int p2p) {
        this.p2p = p2p;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    public void setQnetAuthUrl(String qnetAuthUrl) {
        this.qnetAuthUrl = qnetAuthUrl;
    }

    public void setQnetLogInterval(int qnetLogInterval) {
        this.qnetLogInterval = qnetLogInterval;
    }

    public void setRemainDays(String remainDays) {
        this.remainDays = remainDays;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setSubServiceName(String subServiceName) {
        this.subServiceName = subServiceName;
    }

    public void setTimeShift(int timeShift) {
        this.timeShift = timeShift;
    }

    public void setTimeToShift(int timeToShift) {
        this.timeToShift = timeToShift;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTrailer(boolean trailer) {
        isTrailer = trailer;
    }

    public void setTrialTime(int retryRegisterEventTime) {
        this.trialTime = retryRegisterEventTime;
    }

    public void setUrlStreaming(String urlStreaming) {
        this.urlStreaming = urlStreaming;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing DataStream, and
     * code other than Gson must create it as dataStream.new Overlay().
     */
    public class Overlay {
        /**
         * Unannotated, so Gson reads it from the key "id" by field name.
         */
        private String id;

        @SerializedName("channelId")
        private String channelId;

        @SerializedName("packageId")
        private String packageId;

        @SerializedName("accountId")
        private String accountId;

        @SerializedName("streamId")
        private String streamId;

        public String getAccountId() {
            return accountId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getId() {
            return id;
        }

        public String getPackageId() {
            return packageId;
        }

        public String getStreamId() {
            return streamId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

    }

    /**
     * The resume state from the outer "continue" key; like Overlay it is an inner class and needs
     * an enclosing instance, dataStream.new Continue(), when built by hand.
     */
    public class Continue {
        @SerializedName("duration")
        private int duration;

        /**
         * Maps a nested "continue" key inside the continue object, separate from the outer field
         * of the same JSON name.
         */
        @SerializedName("continue")
        private boolean continues;

        @SerializedName("endVideo")
        private boolean endVideo;

        /**
         * A boxed Long, unlike the int fields, so an absent key yields null and unboxing
         * getEventTime() into a long then throws NullPointerException; timeEvent behaves the same.
         */
        @SerializedName("eventTime")
        private Long eventTime;

        /**
         * Public as well as having accessors, so callers can write it directly without
         * setParrentId; zoneId is public the same way.
         */
        @SerializedName("parrentId")
        public int parrentId;

        @SerializedName("percent")
        private int percent;

        @SerializedName("position")
        private int position;

        @SerializedName("timeEvent")
        private Long timeEvent;

        @SerializedName("userKey")
        private String userKey;

        @SerializedName("videoId")
        private int videoId;

        @SerializedName("videoType")
        private int videoType;

        /**
         * A second viewId, read from inside the continue object; it is independent of the outer
         * DataStream viewId and may differ from it.
         */
        @SerializedName("viewId")
        private String viewId;

        @SerializedName("watchDuration")
        private int watchDuration;

        @SerializedName("zoneId")
        public String zoneId;

        public int getDuration() {
            return duration;
        }

        public Long getEventTime() {
            return eventTime;
        }

        public int getParrentId() {
            return parrentId;
        }

        public int getPercent() {
            return percent;
        }

        public int getPosition() {
            return position;
        }

        public Long getTimeEvent() {
            return timeEvent;
        }

        public String getUserKey() {
            return userKey;
        }

        public int getVideoId() {
            return videoId;
        }

        public int getVideoType() {
            return videoType;
        }

        public String getViewId() {
            return viewId;
        }

        public int getWatchDuration() {
            return watchDuration;
        }

        public String getZoneId() {
            return zoneId;
        }

        public boolean isContinues() {
            return continues;
        }

        public boolean isEndVideo() {
            return endVideo;
        }

        public void setContinues(boolean aContinue) {
            continues = aContinue;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndVideo(boolean endVideo) {
            this.endVideo = endVideo;
        }

        public void setEventTime(Long eventTime) {
            this.eventTime = eventTime;
        }

        public void setParrentId(int parrentId) {
            this.parrentId = parrentId;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setTimeEvent(Long timeEvent) {
            this.timeEvent = timeEvent;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public void setViewId(String viewId) {
            this.viewId = viewId;
        }

        public void setWatchDuration(int watchDuration) {
            this.watchDuration = watchDuration;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }

    }

    /**
     * An intro time range kept as raw Strings with getters only, so only Gson fills start and end;
     * callers compare or parse them themselves.
     */
    public class IntroInfo {
        @SerializedName("end")
        private String end;

        @SerializedName("start")
        private String start;

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }
    }

}
