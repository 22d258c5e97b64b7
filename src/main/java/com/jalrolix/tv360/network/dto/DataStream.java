/*
 * Models a JSON payload, holding streaming URLs among many other values, that Gson fills using
 * each @SerializedName value as the key or, where a field has none, the field name itself. The
 * outer object holds URLs, access and package values, and four nested types, Overlay, Continue,
 * Warning and IntroInfo, each read from its own JSON sub-object. Most members are plain accessors
 * without checks, so missing keys surface as null objects and zero numbers. Only Warning has
 * logic: getP sorts and filters its list p in place and getLastTimeP reads the last element, so
 * getLastTimeP's result depends on whether getP ran first.
 */
package com.jalrolix.tv360.network.dto;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import app.text.ReactiveUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Int fields such as isDrm, isLive, vr360 and p2p keep whatever number the JSON sends and read 0
 * when their key is absent, while String, List and nested-object fields read null; nothing here
 * turns those numbers into booleans, so callers decide what each value means.
 */
public class DataStream {

    @SerializedName("isAccess")
    private boolean isAccess;

    @SerializedName("bypassLogin")
    private int bypassLogin;

    @SerializedName("msisdn")
    private String msisdn;

    private String operatorId;

    @SerializedName("isDrm")
    private int isDrm;

    @SerializedName("dataPlayer")
    private String dataPlayer;

    /**
     * Parsed as a long, so values past the int range fit; setChildId writes here even though its
     * parameter is called programId.
     */
    @SerializedName("childId")
    private long childId;

    @SerializedName("trialTime")
    private int trialTime;

    @SerializedName("isLive")
    private int isLive;

    @SerializedName("urlStreaming")
    private String urlStreaming;

    @SerializedName("urlStreaming2")
    private String urlStreaming2;

    @SerializedName("remainDays")
    private String remainDays;

    /**
     * The JSON key is "inviteLabel" while the field and its accessors spell it inviteLable; the
     * annotation, not the field name, decides the key, so keep it when renaming or the value
     * silently parses as null.
     */
    @SerializedName("inviteLabel")
    private String inviteLable;

    @SerializedName("inviteType")
    private int inviteType;

    @SerializedName("notice")
    private String notice;

    @SerializedName("qnetAuthUrl")
    private String qnetAuthUrl;

    @SerializedName("qnetLogInterval")
    private int qnetLogInterval;

    @SerializedName("msgRegPackageGroup")
    private String msgRegPackageGroup;

    @SerializedName("msgRegPackageGroupNew")
    private String msgRegPackageGroupNew;

    @SerializedName("session")
    private String session;

    @SerializedName("packageGroupId")
    private int packageGroupId;

    @SerializedName("packageGroupName")
    private String packageGroupName;

    @SerializedName("subServiceName")
    private String subServiceName;

    /**
     * Stays null when "introInfo" is missing, so getIntroInfos can return null rather than an
     * empty list; each element is an inner IntroInfo holding a start and an end string.
     */
    @SerializedName("introInfo")
    private List<IntroInfo> introInfos;

    /**
     * Java reserves the word continue, so the field needs another name; the nested Continue object
     * has its own boolean under the same key "continue".
     */
    @SerializedName("continue")
    private Continue continues;

    @SerializedName("maxTimeShift")
    private int maxTimeShift;

    @SerializedName("timeShift")
    private int timeShift;

    @SerializedName("limitDevice")
    private int limitDevice;

    /**
     * Like introInfos and packages, null when the key is absent; limitDevice is a separate number
     * and nothing here checks it against the size of this list.
     */
    @SerializedName("device")
    private List<DeviceInfo> deviceInfos;

    @SerializedName("overlay")
    private Overlay overlay;

    /**
     * Unannotated, so keyed "timeToShift" in JSON; it is independent of timeShift and
     * maxTimeShift, and only setTimeToShift or Gson changes it.
     */
    private int timeToShift;

    /**
     * Public and also exposed through getVq, so code can write it directly without a setter; the
     * same goes for aq.
     */
    @SerializedName("vq")
    public String vq;

    @SerializedName("aq")
    public String aq;

    @SerializedName("vr360")
    private int vr360;

    /**
     * Null when the response has no "warning" object; setWarning replaces it as a whole.
     */
    @SerializedName("warning")
    private Warning warning;

    @SerializedName("event")
    private int event;

    @SerializedName("timeSendKpi")
    private int timeSendKpi;

    /**
     * replay, replayId and parentId carry no annotation, so Gson matches them to keys with these
     * exact names; replay reads false when its key is absent.
     */
    private boolean replay;
    private String replayId;
    private String parentId;
    @SerializedName("p2p")
    private int p2p;

    private boolean isTrailer = false;

    @SerializedName("latency")
    private int latency;

    @SerializedName("viewId")
    private String viewId;

    /**
     * Keyed "token" by field name; in the code here only setToken and Gson write it, and Gson also
     * includes it when this object is serialized.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLatency() {
        return latency;
    }

    public int getP2p() {
        return p2p;
    }

    public String getParentId() {
        return parentId;
    }

    public String getViewId() {
        return viewId;
    }

    public boolean isTrailer() {
        return isTrailer;
    }

    public void setTrailer(boolean trailer) {
        isTrailer = trailer;
    }

    public String getReplayId() {
        return replayId;
    }

    public boolean isReplay() {
        return replay;
    }


    public String getUrlOrigin() {
        return urlOrigin;
    }

    /**
     * Declared after its getter, which Java allows for fields; without an annotation Gson maps it
     * to the key "urlOrigin", and setUrlOrigin is its only writer in code.
     */
    private String urlOrigin;

    public int getTimeSendKpi() {
        return timeSendKpi;
    }

    public void setTimeSendKpi(int timeSendKpi) {
        this.timeSendKpi = timeSendKpi;
    }

    public int getEvent() {
        return event;
    }

    public Warning getWarning() {
        return warning;
    }

    public void setWarning(Warning warning) {
        this.warning = warning;
    }

    public int getVr360() {
        return vr360;
    }

    public String getAq() {
        return aq;
    }

    public String getVq() {
        return vq;
    }

    public int getTimeToShift() {
        return timeToShift;
    }

    public void setTimeToShift(int timeToShift) {
        this.timeToShift = timeToShift;
    }

    public Overlay getOverlay() {
        return overlay;
    }

    public String getQnetAuthUrl() {
        return qnetAuthUrl;
    }

    public int getQnetLogInterval() {
        return qnetLogInterval;
    }

    public List<DeviceInfo> getDeviceInfos() {
        return deviceInfos;
    }

    public int getLimitDevice() {
        return limitDevice;
    }

    public int getTimeShift() {
        return timeShift;
    }

    public Continue getContinues() {
        return continues;
    }

    public String getNotice() {
        return notice;
    }

    public List<IntroInfo> getIntroInfos() {
        return introInfos;
    }

    public String getSubServiceName() {
        return subServiceName;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPackageGroupName() {
        return packageGroupName;
    }

    public int getPackageGroupId() {
        return packageGroupId;
    }

    public boolean isAccess() {
        return isAccess;
    }

    public int getBypassLogin() {
        return bypassLogin;
    }

    public int getIsDrm() {
        return isDrm;
    }

    public String getDataPlayer() {
        return dataPlayer;
    }

    public long getChildId() {
        return childId;
    }

    public int getTrialTime() {
        return trialTime;
    }

    public int getIsLive() {
        return isLive;
    }

    public String getUrlStreaming() {
        return urlStreaming;
    }

    public String getUrlStreaming2() {
        return urlStreaming2;
    }

    public String getRemainDays() {
        return remainDays;
    }

    public String getInviteLable() {
        return inviteLable;
    }

    public int getInviteType() {
        return inviteType;
    }

    public String getMsgRegPackageGroup() {
        return msgRegPackageGroup;
    }

    public String getMsgRegPackageGroupNew() {
        return msgRegPackageGroupNew;
    }

    public String getSession() {
        return session;
    }

    public int getMaxTimeShift() {
        return maxTimeShift;
    }

    /**
     * The fully qualified return type and the bare Package in the field below name the same dto
     * class, because a class in this package shadows java.lang.Package; the stored list itself is
     * returned, so a caller's edits show up here.
     */
    public List<com.jalrolix.tv360.network.dto.Package> getPackages() {
        return packages;
    }

    /**
     * Null when "packages" is absent; setPackages stores the given list without copying it.
     */
    @SerializedName("packages")
    private List<Package> packages;

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setChildId(long programId) {
        this.childId = programId;
    }

    public void setAccess(boolean access) {
        isAccess = access;
    }

    public void setBypassLogin(int bypassLogin) {
        this.bypassLogin = bypassLogin;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setIsDrm(int isDrm) {
        this.isDrm = isDrm;
    }

    public void setDataPlayer(String dataPlayer) {
        this.dataPlayer = dataPlayer;
    }

    public void setTrialTime(int trialTime) {
        this.trialTime = trialTime;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setUrlStreaming(String urlStreaming) {
        this.urlStreaming = urlStreaming;
    }

    public void setUrlStreaming2(String urlStreaming2) {
        this.urlStreaming2 = urlStreaming2;
    }

    public void setRemainDays(String remainDays) {
        this.remainDays = remainDays;
    }

    public void setInviteLable(String inviteLable) {
        this.inviteLable = inviteLable;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setQnetAuthUrl(String qnetAuthUrl) {
        this.qnetAuthUrl = qnetAuthUrl;
    }

    public void setQnetLogInterval(int qnetLogInterval) {
        this.qnetLogInterval = qnetLogInterval;
    }

    public void setMsgRegPackageGroup(String msgRegPackageGroup) {
        this.msgRegPackageGroup = msgRegPackageGroup;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setSubServiceName(String subServiceName) {
        this.subServiceName = subServiceName;
    }

    public void setPackageGroupName(String packageGroupName) {
        this.packageGroupName = packageGroupName;
    }

    public void setIntroInfos(List<IntroInfo> introInfos) {
        this.introInfos = introInfos;
    }

    public void setContinues(Continue continues) {
        this.continues = continues;
    }

    public void setMaxTimeShift(int maxTimeShift) {
        this.maxTimeShift = maxTimeShift;
    }

    public void setTimeShift(int timeShift) {
        this.timeShift = timeShift;
    }

    public void setLimitDevice(int limitDeviceValue) {
        this.limitDevice = limitDeviceValue;
    }

    public void setDeviceInfos(List<DeviceInfo> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public void setP2p(int p2p) {
        this.p2p = p2p;
    }

    public void setUrlOrigin(String urlOrigin) {
        this.urlOrigin = urlOrigin;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    /**
     * Overlay is a non-static inner class, so code creates one through an enclosing instance as
     * dataStream.new Overlay(id, type); id and type are unannotated and map to the JSON keys "id"
     * and "type".
     */
    public class Overlay {

        @SerializedName("streamId")
        private String streamId;

        @SerializedName("transId")
        private String transId;

        @SerializedName("channelId")
        private String channelId;

        @SerializedName("category")
        private String category;

        @SerializedName("accountId")
        private String accountId;

        @SerializedName("name")
        private String name;

        @SerializedName("packageId")
        private String packageId;

        private String id;
        private String type;

        /**
         * Sets only id and type; the other seven strings stay null until Gson or a setter fills
         * them, and transId, category and name have no setter, so only parsing can set those
         * three.
         */
        public Overlay(String id, String type) {
            this.id = id;
            this.type = type;
        }


        public String getStreamId() {
            return streamId;
        }

        public String getTransId() {
            return transId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getCategory() {
            return category;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getName() {
            return name;
        }

        public String getPackageId() {
            return packageId;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }


        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }
    }


    /**
     * Read from the "continue" object; parrentId and zoneId are public as well as behind
     * accessors, so they can be changed without a setter.
     */
    public class Continue {

        @SerializedName("viewId")
        private String viewId;

        @SerializedName("position")
        private int position;

        @SerializedName("duration")
        private int duration;

        @SerializedName("percent")
        private int percent;

        @SerializedName("watchDuration")
        private int watchDuration;

        /**
         * Boxed Long, so it is null rather than 0 when "eventTime" is absent, and unboxing
         * getEventTime into a long then throws NullPointerException; timeEvent below behaves the
         * same way.
         */
        @SerializedName("eventTime")
        private Long eventTime;

        @SerializedName("timeEvent")
        private Long timeEvent;

        @SerializedName("videoType")
        private int videoType;

        @SerializedName("videoId")
        private int videoId;

        /**
         * The key is spelled "parrentId" in the JSON too, so the annotation must keep that
         * spelling for the value to parse.
         */
        @SerializedName("parrentId")
        public int parrentId;

        @SerializedName("zoneId")
        public String zoneId;

        /**
         * A boolean under the key "continue", distinct from the outer DataStream field with the
         * same key; false when absent.
         */
        @SerializedName("continue")
        private boolean continues;

        @SerializedName("userKey")
        private String userKey;

        @SerializedName("endVideo")
        private boolean endVideo;

        public int getPosition() {
            return position;
        }

        public int getDuration() {
            return duration;
        }

        public String getViewId() {
            return viewId;
        }

        public int getPercent() {
            return percent;
        }

        public int getWatchDuration() {
            return watchDuration;
        }

        public Long getEventTime() {
            return eventTime;
        }

        public Long getTimeEvent() {
            return timeEvent;
        }

        public int getVideoType() {
            return videoType;
        }

        public int getVideoId() {
            return videoId;
        }

        public int getParrentId() {
            return parrentId;
        }

        public boolean isContinues() {
            return continues;
        }

        public boolean isEndVideo() {
            return endVideo;
        }

        public String getUserKey() {
            return userKey;
        }

        public String getZoneId() {
            return zoneId;
        }

        public void setContinues(boolean continues) {
            this.continues = continues;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public void setEndVideo(boolean endVideo) {
            this.endVideo = endVideo;
        }

        public void setParrentId(int parrentId) {
            this.parrentId = parrentId;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public void setTimeEvent(Long timeEvent) {
            this.timeEvent = timeEvent;
        }

        public void setEventTime(Long eventTime) {
            this.eventTime = eventTime;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public void setWatchDuration(int watchDuration) {
            this.watchDuration = watchDuration;
        }

        public void setViewId(String viewId) {
            this.viewId = viewId;
        }

        public void setZoneId(String zoneId) {
            this.zoneId = zoneId;
        }
    }

    /**
     * Holds four text values and the list p; convertToMap exports the text values, while getP and
     * getLastTimeP work on p.
     */
    public class Warning {

        @SerializedName("sWarning")
        private String sWarning;

        @SerializedName("lWarning")
        private String lWarning;

        @SerializedName("lFilter")
        private String lFilter;

        @SerializedName("sFilter")
        private String sFilter;

        /**
         * Null when "p" is absent, and then getP and getLastTimeP both throw NullPointerException;
         * setP stores the given list without copying, so a later getP sorts that caller's list in
         * place before replacing this reference with a filtered copy.
         */
        @SerializedName("p")
        private List<Integer> p;

        public Warning() {
        }

        /**
         * The test getLastTimeP applies to each time: a negative time.
         */
        public static boolean isNegativeTime(Integer time) {
            // Unboxing makes a null element throw NullPointerException; zero counts as
            // non-negative.
            return time < 0;
        }

        /**
         * Returns the last element of p when p holds at least one negative value, and 0 otherwise.
         * The answer depends on call order: for p = [-5, 10] it returns 10, but after getP has
         * reordered p to [10, -5] it returns -5.
         */
        public int getLastTimeP() {
            int res = 0;
            // An empty list gives 0 without building a stream; a null p throws
            // NullPointerException here.
            if (!p.isEmpty()) {
                // List.stream needs API level 24 (Android N), so on older devices the method
                // returns 0 whatever p holds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    boolean hasNegative = p.stream().anyMatch(time -> time < 0);
                    if (hasNegative) {
                        // The last element is negative only when p is ordered that way; after getP
                        // it is the single kept negative, the one with the largest absolute value.
                        res = p.get(p.size() - 1);
                    }
                }
            }
            return res;
        }

        /**
         * Sorts p in place, then builds and stores a filtered list and returns it. Example: [30,
         * -5, 10, -20, 10] sorts to [10, 10, 30, -5, -20] and yields [10, 30, -20]; calling again
         * on that result gives the same list. An unmodifiable p makes the sort throw
         * UnsupportedOperationException. Math.abs(Integer.MIN_VALUE) stays negative, so that value
         * sorts first among the negatives and is dropped unless it is the only one.
         */
        public List<Integer> getP() {
            // Sắp xếp: số dương trước, số âm sau, mỗi nhóm theo giá trị tuyệt đối tăng dần
            Collections.sort(p, (time1, time2) -> {
                // Kiểm tra thời gian âm
                if ((time1 >= 0 && time2 >= 0) || (time1 < 0 && time2 < 0)) {
                    // Sắp xếp theo giá trị tuyệt đối nếu cả hai thời gian đều âm hoặc cả hai thời gian đều dương
                    return Integer.compare(Math.abs(time1), Math.abs(time2));
                } else {
                    // Đưa số âm xuống sau số dương
                    return Integer.compare(time2, time1);
                }
            });

            // A fresh list, so negatives that are not last and repeated non-negatives never enter
            // it.
            List<Integer> result = new ArrayList<>();

            for (int i = 0; i < p.size(); i++) {
                // A null element throws NullPointerException here, or earlier inside the
                // comparator when the list has two or more elements.
                int time = p.get(i);
                // Giữ số âm chỉ khi nằm cuối danh sách, bỏ số dương trùng lặp
                if (time < 0 && i == p.size() - 1) {
                    // Because negatives sort after non-negatives and by rising absolute value, the
                    // last slot holds the negative with the largest magnitude, and every other
                    // negative is skipped.
                    result.add(time);
                } else if (time >= 0 && !result.contains(time)) {
                    // Sorting puts equal values side by side, and contains keeps only the first
                    // copy of each.
                    result.add(time);
                }

            }


            // p now points at the filtered list, and the caller receives that same object, so
            // edits to the returned list change this Warning's state.
            p = result;
            return result;
        }

        public void setP(List<Integer> p) {
            this.p = p;
        }

        /**
         * Adds sWarning, lWarning, lFilter and sFilter under their JSON key names, each only when
         * ReactiveUtils.isNullOrBlank reports false for it; p is never included, the map is empty
         * when all four are skipped, and HashMap gives no key order.
         */
        public Map<String, String> convertToMap() {
            Map<String, String> map = new HashMap<>();
            if (!ReactiveUtils.isNullOrBlank(sWarning)){
                map.put("sWarning", sWarning);
            }
            if (!ReactiveUtils.isNullOrBlank(lWarning)) {
                map.put("lWarning", lWarning);
            }
            if (!ReactiveUtils.isNullOrBlank(lFilter)) {
                map.put("lFilter", lFilter);
            }
            if (!ReactiveUtils.isNullOrBlank(sFilter)) {
                map.put("sFilter", sFilter);
            }

            return map;
        }
    }

    /**
     * start and end are kept as the strings received; nothing in this class parses them or checks
     * that start comes before end.
     */
    public class IntroInfo {

        @SerializedName("start")
        private String start;

        @SerializedName("end")
        private String end;

        public IntroInfo() {
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getEnd() {
            return end;
        }
    }


}
