/*
 * Models the settings response as Gson-bound objects: AppSettings holds update flags, timestamps
 * and references to nested objects, and Gson fills every annotated field from the JSON key named
 * in its @SerializedName, many of which are single flat keys that contain dots. Setting and
 * Crontab read overlapping sets of configuration keys and carry their own field-initializer
 * defaults. Message, Banner, Zone and the other nested holders only return what was parsed, so an
 * absent key leaves null or zero. The few members that compute anything are isEnableWiin, which
 * parses a JSON string held in Setting, the min-auto-play getters that fall back to 5, the string
 * flag checks that accept only "1", and Language.getLanguageConverts, which returns an empty list
 * in place of null.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Root of the parsed response. Each nested object it references stays null when its key is
 * missing, so callers of getSetting(), getZone(), getMessage() and the like must check for null,
 * as isEnableWiin does for setting.
 */
public class AppSettings {
    /**
     * Reachable both as a public field and through isSuccessfull()/setSuccessfull, so both routes
     * read and write the same flag. Java allows the field and the method to share a name because
     * fields and methods use separate namespaces. It starts false, so an object that no caller
     * marks reports failure.
     */
    public boolean isSuccessfull = false;
    @SerializedName("banner")
    private Banner banner;
    @SerializedName("crontab")
    private Crontab crontab;
    /**
     * Both update values are ints rather than booleans, so callers compare numbers. An absent key
     * leaves 0.
     */
    @SerializedName("isForceUpdateApp")
    private int isForceUpdateApp;
    @SerializedName("isUpdateApp")
    private int isUpdateApp;
    @SerializedName("lang")
    private Language language;
    private long lastTime;
    @SerializedName("message")
    private Message message;
    @SerializedName("setting")
    private Setting setting;
    @SerializedName("ts")
    private long ts;
    @SerializedName("zone")
    private Zone zone;
    /**
     * The JSON key is the plural "zoneExtContents" while the field and type names are singular.
     * Renaming the field is safe only as long as the annotation value keeps the key.
     */
    @SerializedName("zoneExtContents")
    private ZoneExtContent zoneExtContent;

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public Crontab getCrontab() {
        return crontab;
    }

    public int getIsForceUpdateApp() {
        return isForceUpdateApp;
    }

    public void setIsForceUpdateApp(int isForceUpdateApp) {
        this.isForceUpdateApp = isForceUpdateApp;
    }

    public int getIsUpdateApp() {
        return isUpdateApp;
    }

    public void setIsUpdateApp(int isUpdateApp) {
        this.isUpdateApp = isUpdateApp;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public Zone getZone() {
        return zone;
    }

    public void setZone(Zone zone) {
        this.zone = zone;
    }

    public ZoneExtContent getZoneExtContent() {
        return zoneExtContent;
    }

    public void setZoneExtContent(ZoneExtContent zoneExtContent) {
        this.zoneExtContent = zoneExtContent;
    }

    /**
     * Returns the integer under "enable" in the JSON text stored in setting's wiinventConfig, and
     * 0 whenever that cannot be read. Trace: the built-in default text gives 0, a server value of
     * {"enable": 1} gives 1, and a value of "abc" fails to parse and gives 0. The result is an int
     * rather than a boolean, so a value such as 2 passes through unchanged.
     */
    public int isEnableWiin() {
        if (setting != null
                && setting.getWiinventConfig() != null
                && !setting.getWiinventConfig().isEmpty()) {
            // org.json's getInt accepts a number or a numeric string. A missing "enable" key or a
            // non-numeric value throws JSONException, which is swallowed so control falls through
            // to the final return.
            try {
                JSONObject obj = new JSONObject(setting.getWiinventConfig());
                return obj.getInt("enable");
            } catch (JSONException ignored) {
            }
        }
        // Fallback for a null setting, a null or empty config string, or any parse failure. When
        // the server omits the config key, Setting's default text is parsed instead, and that path
        // also yields 0 because the default has "enable": 0.
        return 0;
    }

    public boolean isSuccessfull() {
        return isSuccessfull;
    }

    public void setSuccessfull(boolean successfull) {
        isSuccessfull = successfull;
    }

    public class Message {
        /**
         * Uses the same key text as Setting.downloadConfig. Each copy is read from whichever JSON
         * object it appears in, so the two values can differ.
         */
        @SerializedName("download.config")
        private String downloadConfig;
        /**
         * eventBox and eventPopup are plain Strings here, not EventBox or EventPopup objects.
         * Nothing in this class parses them into those types.
         */
        @SerializedName("message.eventBox")
        private String eventBox;
        @SerializedName("message.eventPopup")
        private String eventPopup;
        @SerializedName("message.common.api.error")
        private String messageApiError;
        @SerializedName("message.changePassword.confirmPasswordWrong")
        private String messageConfirmPasswordWrong;
        @SerializedName("message.login.connectionOffline")
        private String messageConnectionOffline;
        @SerializedName("message.common.errorDecode.urlStreaming")
        private String messageErrorDecrypt;
        @SerializedName("message.app.force.update")
        private String messageForcedUpdate;
        @SerializedName("message.login.successByOTP")
        private String messageLoginSuccessByOTP;
        @SerializedName("message.login.passwordLengthError")
        private String messagePasswordLengthError;
        @SerializedName("message.login.passwordRequired")
        private String messagePasswordRequired;
        @SerializedName("message.login.phoneLengthError")
        private String messagePhoneLengthError;
        @SerializedName("message.login.phoneRequired")
        private String messagePhoneRequired;
        @SerializedName("message.common.player.error")
        private String messagePlayerError;
        @SerializedName("message.player.qnet")
        private String messagePlayerQnet;
        @SerializedName("message.popup.timer")
        private String messagePopupTimer;
        @SerializedName("message.common.serverError")
        private String messageServerError;
        @SerializedName("message.common.sessionTimeout")
        private String messageSessionTimeout;
        @SerializedName("message.system.intro")
        private String messageSystemIntro;
        @SerializedName("message.system.privacy")
        private String messageSystemPrivacy;
        @SerializedName("message.system.terms")
        private String messageSystemTerm;
        @SerializedName("message.app.update")
        private String messageUpdate;
        @SerializedName("message.login.connectionWifi")
        private String messageWifiConnecting;
        @SerializedName("voucher.msg.validate")
        private String voucherMsgValidate;

        /**
         * Only some fields have setters. The rest, such as eventBox or messageServerError, can be
         * filled only when the object is parsed.
         */
        public String getDownloadConfig() {
            return downloadConfig;
        }

        public void setDownloadConfig(String downloadConfig) {
            this.downloadConfig = downloadConfig;
        }

        public String getEventBox() {
            return eventBox;
        }

        public String getEventPopup() {
            return eventPopup;
        }

        public String getMessageApiError() {
            return messageApiError;
        }

        public String getMessageConfirmPasswordWrong() {
            return messageConfirmPasswordWrong;
        }

        public void setMessageConfirmPasswordWrong(String messageConfirmPasswordWrong) {
            this.messageConfirmPasswordWrong = messageConfirmPasswordWrong;
        }

        public String getMessageConnectionOffline() {
            return messageConnectionOffline;
        }

        public void setMessageConnectionOffline(String messageConnectionOffline) {
            this.messageConnectionOffline = messageConnectionOffline;
        }

        public String getMessageErrorDecrypt() {
            return messageErrorDecrypt;
        }

        public String getMessageForcedUpdate() {
            return messageForcedUpdate;
        }

        public void setMessageForcedUpdate(String messageForcedUpdate) {
            this.messageForcedUpdate = messageForcedUpdate;
        }

        public String getMessageLoginSuccessByOTP() {
            return messageLoginSuccessByOTP;
        }

        public String getMessagePasswordLengthError() {
            return messagePasswordLengthError;
        }

        public void setMessagePasswordLengthError(String messagePasswordLengthError) {
            this.messagePasswordLengthError = messagePasswordLengthError;
        }

        public String getMessagePasswordRequired() {
            return messagePasswordRequired;
        }

        public void setMessagePasswordRequired(String messagePasswordRequired) {
            this.messagePasswordRequired = messagePasswordRequired;
        }

        public String getMessagePhoneLengthError() {
            return messagePhoneLengthError;
        }

        public void setMessagePhoneLengthError(String messagePhoneLengthError) {
            this.messagePhoneLengthError = messagePhoneLengthError;
        }

        public String getMessagePhoneRequired() {
            return messagePhoneRequired;
        }

        public void setMessagePhoneRequired(String messagePhoneRequired) {
            this.messagePhoneRequired = messagePhoneRequired;
        }

        public String getMessagePlayerError() {
            return messagePlayerError;
        }

        public String getMessagePlayerQnet() {
            return messagePlayerQnet;
        }

        public String getMessagePopupTimer() {
            return messagePopupTimer;
        }

        public void setMessagePopupTimer(String messagePopupTimer) {
            this.messagePopupTimer = messagePopupTimer;
        }

        public String getMessageServerError() {
            return messageServerError;
        }

        public String getMessageSessionTimeout() {
            return messageSessionTimeout;
        }

        public void setMessageSessionTimeout(String messageSessionTimeout) {
            this.messageSessionTimeout = messageSessionTimeout;
        }

        public String getMessageSystemIntro() {
            return messageSystemIntro;
        }

        public void setMessageSystemIntro(String messageSystemIntro) {
            this.messageSystemIntro = messageSystemIntro;
        }

        public String getMessageSystemPrivacy() {
            return messageSystemPrivacy;
        }

        public void setMessageSystemPrivacy(String messageSystemPrivacy) {
            this.messageSystemPrivacy = messageSystemPrivacy;
        }

        public String getMessageSystemTerm() {
            return messageSystemTerm;
        }

        public void setMessageSystemTerm(String messageSystemTerm) {
            this.messageSystemTerm = messageSystemTerm;
        }

        public String getMessageUpdate() {
            return messageUpdate;
        }

        public void setMessageUpdate(String messageUpdate) {
            this.messageUpdate = messageUpdate;
        }

        public String getMessageWifiConnecting() {
            return messageWifiConnecting;
        }

        public void setMessageWifiConnecting(String messageWifiConnecting) {
            this.messageWifiConnecting = messageWifiConnecting;
        }

        public String getVoucherMsgValidate() {
            return voucherMsgValidate;
        }

        public void setVoucherMsgValidate(String voucherMsgValidate) {
            this.voucherMsgValidate = voucherMsgValidate;
        }
    }

    /**
     * Read-only holder with no setters, so every value comes from parsing. Missing keys leave the
     * int and long fields at 0 and the String fields at null.
     */
    public class Banner {
        @SerializedName("childId")
        private int childId;
        @SerializedName("duration")
        private int duration;
        /**
         * epochBt and epochEt are longs while duration is an int. Nothing here relates them to
         * each other, so any window or ordering check is left to the caller.
         */
        @SerializedName("epochBt")
        private long epochBt;
        @SerializedName("epochEt")
        private long epochEt;
        @SerializedName("id")
        private int id;
        @SerializedName("image")
        private String image;
        /**
         * imageV is a separate key from image. The two getters return each string exactly as
         * parsed, and neither falls back to the other.
         */
        @SerializedName("imageV")
        private String imageV;
        @SerializedName("itemId")
        private String itemId;
        @SerializedName("itemType")
        private Content.Type itemType;
        @SerializedName("name")
        private String name;

        public int getChildId() {
            return childId;
        }

        public int getDuration() {
            return duration;
        }

        public long getEpochBt() {
            return epochBt;
        }

        public long getEpochEt() {
            return epochEt;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getImageV() {
            return imageV;
        }

        public String getItemId() {
            return itemId;
        }

        public Content.Type getItemType() {
            return itemType;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The numeric JSON keys are mapped out of order. Trace: {"1":"a","2":"b","3":"c"} gives
     * getVod()="a", getFilm()="b" and getLive()="c". Swapping an annotation value silently swaps
     * which string each getter returns.
     */
    public class ZoneExtContent {
        @SerializedName("2")
        private String film;
        @SerializedName("3")
        private String live;
        @SerializedName("1")
        private String vod;

        public String getFilm() {
            return film;
        }

        public String getLive() {
            return live;
        }

        public String getVod() {
            return vod;
        }
    }

    /**
     * Read-only holder for five String keys. Absent keys give null.
     */
    public class EventBox {
        @SerializedName("finish")
        private String finish;
        @SerializedName("notice")
        private String notice;
        @SerializedName("noticeGreater")
        private String noticeGreater;
        @SerializedName("playing")
        private String playing;
        @SerializedName("replay")
        private String replay;

        public String getFinish() {
            return finish;
        }

        public String getNotice() {
            return notice;
        }

        public String getNoticeGreater() {
            return noticeGreater;
        }

        public String getPlaying() {
            return playing;
        }

        public String getReplay() {
            return replay;
        }
    }

    /**
     * Has the same five base keys as EventBox plus FILM and VOD variants of notice and
     * noticeGreater. The variants are separate flat keys, so "notice.FILM" and "notice" fill
     * different fields, and either one can be null while the other is set.
     */
    public class EventPopup {
        @SerializedName("finish")
        private String finish;
        @SerializedName("notice")
        private String notice;
        @SerializedName("notice.FILM")
        private String noticeFILM;
        @SerializedName("noticeGreater")
        private String noticeGreater;
        @SerializedName("noticeGreater.FILM")
        private String noticeGreaterFILM;
        @SerializedName("noticeGreater.VOD")
        private String noticeGreaterVOD;
        @SerializedName("notice.VOD")
        private String noticeVOD;
        @SerializedName("playing")
        private String playing;
        @SerializedName("replay")
        private String replay;

        public String getFinish() {
            return finish;
        }

        public String getNotice() {
            return notice;
        }

        public String getNoticeFILM() {
            return noticeFILM;
        }

        public String getNoticeGreater() {
            return noticeGreater;
        }

        public String getNoticeGreaterFILM() {
            return noticeGreaterFILM;
        }

        public String getNoticeGreaterVOD() {
            return noticeGreaterVOD;
        }

        public String getNoticeVOD() {
            return noticeVOD;
        }

        public String getPlaying() {
            return playing;
        }

        public String getReplay() {
            return replay;
        }
    }

    /**
     * The fields are public and also have getters and setters, so both routes share the same
     * storage. The key "finger.print" differs from Setting's "player.finger.print" and
     * "alticast.finger.print", which are plain Strings there.
     */
    public class FingerPrint {
        @SerializedName("finger.print")
        public String fingerPrint;
        @SerializedName("id")
        public String id;

        public String getFingerPrint() {
            return fingerPrint;
        }

        public String getId() {
            return id;
        }

        public void setFingerPrint(String fingerPrint) {
            this.fingerPrint = fingerPrint;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Static nested class, so Gson can build it through its implicit no-argument constructor, and
     * the field initializers below become the values for keys the server omits. For String fields,
     * an explicit JSON null still replaces the default with null, which is why isEnableWiin checks
     * wiinventConfig for null.
     */
    public static class Setting {
        /**
         * Has no initializer, so an absent key gives 0. The setter accepts any value without a
         * range check.
         */
        @SerializedName("slider.homeBanner.interval")
        private int bannerInterval;
        @SerializedName("download.config")
        private String downloadConfig;
        /**
         * Kept as text and tested through isEnableInsider, which accepts only the exact string
         * "1". No raw getter or setter exists for it.
         */
        @SerializedName("enable.insider")
        private String enableInsider;
        @SerializedName("enable.menu.hbo")
        private String enableHBO;
        @SerializedName("enable_kpi_log")
        private String enableKPILog;
        /**
         * The key "show.action.lantoa" and the field name enableRefer differ, so a search for
         * either one alone misses the other. isEnableRefer applies the same "1"-only rule.
         */
        @SerializedName("show.action.lantoa")
        private String enableRefer;
        @SerializedName("enable.show.wiinvent")
        private String enableShowWiinvent;
        @SerializedName("common.command.getPassword")
        private String getPasswordCode;
        @SerializedName("common.hotline")
        private String hotline;
        @SerializedName("intro.url")
        private String introUrl;
        @SerializedName("kpi_log_config")
        private String kpiLogConfig;
        @SerializedName("link.wap.edit.nd13")
        private String linkWapEditND13;
        @SerializedName("refer-introduction")
        private String referIntroduction;
        @SerializedName("refer-link")
        private String referLink;
        @SerializedName("common.shortcode")
        private String shortCode;
        @SerializedName("support.login")
        private String supportLogin;
        /**
         * The five suv values are read-only Strings with plain getters. Each comes only from
         * parsing and is null when its key is absent.
         */
        @SerializedName("suv.apiK")
        private String suvApiK;
        @SerializedName("suv.bizId")
        private String suvBizId;
        @SerializedName("suv.burl")
        private String suvBurl;
        @SerializedName("suv.suvAtt")
        private String suvSuvAtt;
        @SerializedName("suv.suvAttV")
        private String suvSuvAttV;
        @SerializedName("todaydrmLicense")
        private String todayDrmLisence;
        @SerializedName("wiinevent.game")
        private String wiineventGame;

        /**
         * Kept as the raw string from the server. No parsing or comparison is done here.
         */
        @SerializedName("ANDROID_VERSION_APP")
        private String androidVersion;
        @SerializedName("player.bandwidthFraction")
        private String bandwidthFraction;
        /**
         * Distinct from fingerPrints below, which reads a different key. The similar names make it
         * easy to wire up the wrong one.
         */
        @SerializedName("player.finger.print")
        private String fingerPrint;
        /**
         * Has no initializer, so it is 0 when the key is missing. The getter then substitutes 5.
         */
        @SerializedName("min.time.need.auto.play.event.banner")
        private int minTimeAutoPlayEvent;

        /**
         * timeUpdateSetting defaults to 300 and timeUpdateEpg to 600, but timeUpdateNotify has no
         * initializer and is 0 when the key is absent. Code that treats these as intervals must
         * handle a 0 notify value.
         */
        @SerializedName("time.update-settings")
        private int timeUpdateSetting = 300;
        @SerializedName("time.update-notify")
        private int timeUpdateNotify;
        @SerializedName("time.update-epg")
        private int timeUpdateEpg = 600;

        /**
         * The cache defaults of 1800, 600 and 60 match Crontab's, but they are declared separately
         * there. Changing one class leaves the other unchanged.
         */
        @SerializedName("refreshCacheTime")
        private int timeCache = 1800;
        @SerializedName("refreshCacheTimeUser")
        private int timeCacheUser = 600;
        @SerializedName("time.cache.catchup")
        private int timeCacheCatchup = 60;

        //KPI log
        @SerializedName("time.send.kpiVOD")
        private int timeKpiVod = 120;
        /**
         * With no server values, timeKpiVod (120) is shorter than timeKpi (300).
         */
        @SerializedName("time.send.kpi")
        private int timeKpi = 300;

        //P2P
        @SerializedName("enableP2P")
        private int enableP2P = 0;

        /**
         * Explicitly null, the same as Java's default for a reference field, so an absent key
         * leaves null and callers must check before use.
         */
        @SerializedName("channel.play.default")
        private String channelPlayDefault = null;

        @SerializedName("alticast.finger.print")
        private String fingerPrints = null;

        /**
         * JSON text kept as a String and parsed only when needed. AppSettings.isEnableWiin reads
         * only its "enable" member, which is 0 in this default. A replacement sent by the server
         * must be valid JSON with a numeric "enable", or isEnableWiin reports 0.
         */
        @SerializedName("wiinvent.config")
        private String wiinventConfig = "{\"enable\": 0,\"skipDuration\": 6,\"vasTimeout\": 10,\"videoTimeout\":10,\"bufferingTimeout\":10}";

        /**
         * Default phone length range is 1 to 50 and password range is 6 to 128. The setters store
         * values as given, so nothing here keeps min at or below max.
         */
        @SerializedName("validation.phone.maxLength")
        private int phoneMaxLength = 50;
        @SerializedName("validation.phone.minLength")
        private int phoneMinLength = 1;
        @SerializedName("validation.password.maxLength")
        private int passwordMaxLength = 128;
        @SerializedName("validation.password.minLength")
        private int passwordMinLength = 6;

        /**
         * Defaults to 30 when the server omits the key.
         */
        @SerializedName("time.send.firstlog")
        private int timeSendFirstLog = 30;

        /**
         * Evaluates to 21600. Crontab declares the same default separately.
         */
        @SerializedName("pause.duration.timeout")
        private int pauseDurationTimeout = 6 * 60 * 60; //default 6h

        /**
         * Default voucher code length range is 3 to 12. Both setters accept any int.
         */
        @SerializedName("voucher.min.code")
        private int voucherMinCode =3 ;
        @SerializedName("voucher.max.code")
        private int voucherMaxCode = 12 ;

        /**
         * Defaults to 5000.
         */
        @SerializedName("comment-maxlength")
        private int commentMaxlength = 5000 ;
        /**
         * The key "timer.refresh.money" and the field name differ. It defaults to 60 when the key
         * is absent.
         */
        @SerializedName("timer.refresh.money")
        private int intervalRefreshDonateMessage = 60;

        public String getAndroidVersion() {
            return androidVersion;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public String getBandwidthFraction() {
            return bandwidthFraction;
        }

        public int getBannerInterval() {
            return bannerInterval;
        }

        public void setBannerInterval(int bannerInterval) {
            this.bannerInterval = bannerInterval;
        }

        public String getChannelPlayDefault() {
            return channelPlayDefault;
        }

        public void setChannelPlayDefault(String channelPlayDefault) {
            this.channelPlayDefault = channelPlayDefault;
        }

        public int getCommentMaxlength() {
            return commentMaxlength;
        }

        public void setCommentMaxlength(int commentMaxlength) {
            this.commentMaxlength = commentMaxlength;
        }

        public String getDownloadConfig() {
            return downloadConfig;
        }

        public String getEnableHBO() {
            return enableHBO;
        }

        public void setEnableHBO(String enableHBO) {
            this.enableHBO = enableHBO;
        }

        public String getEnableKPILog() {
            return enableKPILog;
        }

        public void setEnableKPILog(String enableKPILog) {
            this.enableKPILog = enableKPILog;
        }

        public int getEnableP2P() {
            return enableP2P;
        }

        public void setEnableP2P(int enableP2P) {
            this.enableP2P = enableP2P;
        }

        public String getEnableRefer() {
            return enableRefer;
        }

        public void setEnableRefer(String enableRefer) {
            this.enableRefer = enableRefer;
        }

        public String getEnableShowWiinvent() {
            return enableShowWiinvent;
        }

        public void setEnableShowWiinvent(String enableShowWiinvent) {
            this.enableShowWiinvent = enableShowWiinvent;
        }

        public String getFingerPrint() {
            return fingerPrint;
        }

        public void setFingerPrint(String fingerPrint) {
            this.fingerPrint = fingerPrint;
        }

        public String getFingerPrints() {
            return fingerPrints;
        }

        public void setFingerPrints(String fingerPrints) {
            this.fingerPrints = fingerPrints;
        }

        public String getGetPasswordCode() {
            return getPasswordCode;
        }

        public void setGetPasswordCode(String getPasswordCode) {
            this.getPasswordCode = getPasswordCode;
        }

        public String getHotline() {
            return hotline;
        }

        public int getIntervalRefreshDonateMessage() {
            return intervalRefreshDonateMessage;
        }

        public void setIntervalRefreshDonateMessage(int intervalRefreshDonateMessage) {
            this.intervalRefreshDonateMessage = intervalRefreshDonateMessage;
        }

        public String getIntroUrl() {
            return introUrl;
        }

        public void setIntroUrl(String introUrl) {
            this.introUrl = introUrl;
        }

        public String getKpiLogConfig() {
            return kpiLogConfig;
        }

        public void setKpiLogConfig(String kpiLogConfig) {
            this.kpiLogConfig = kpiLogConfig;
        }

        public String getLinkWapEditND13() {
            return linkWapEditND13;
        }

        public void setLinkWapEditND13(String linkWapEditND13) {
            this.linkWapEditND13 = linkWapEditND13;
        }

        /**
         * Any value of zero or below is replaced with 5. Trace: a missing key leaves 0, so the
         * getter returns 5; a stored -3 also gives 5; a stored 8 gives 8.
         * setMinTimeAutoPlayEvent(0) therefore does not yield 0 here.
         */
        public int getMinTimeAutoPlayEvent() {
            if (minTimeAutoPlayEvent > 0) {
                return minTimeAutoPlayEvent;
            }
            return 5;
        }

        public void setMinTimeAutoPlayEvent(int minTimeAutoPlayEvent) {
            this.minTimeAutoPlayEvent = minTimeAutoPlayEvent;
        }

        public int getPasswordMaxLength() {
            return passwordMaxLength;
        }

        public void setPasswordMaxLength(int passwordMaxLength) {
            this.passwordMaxLength = passwordMaxLength;
        }

        public int getPasswordMinLength() {
            return passwordMinLength;
        }

        public void setPasswordMinLength(int passwordMinLength) {
            this.passwordMinLength = passwordMinLength;
        }

        public int getPauseDurationTimeout() {
            return pauseDurationTimeout;
        }

        public void setPauseDurationTimeout(int pauseDurationTimeout) {
            this.pauseDurationTimeout = pauseDurationTimeout;
        }

        public int getPhoneMaxLength() {
            return phoneMaxLength;
        }

        public void setPhoneMaxLength(int phoneMaxLength) {
            this.phoneMaxLength = phoneMaxLength;
        }

        public int getPhoneMinLength() {
            return phoneMinLength;
        }

        public void setPhoneMinLength(int phoneMinLength) {
            this.phoneMinLength = phoneMinLength;
        }

        public String getReferIntroduction() {
            return referIntroduction;
        }

        public void setReferIntroduction(String referIntroduction) {
            this.referIntroduction = referIntroduction;
        }

        public String getReferLink() {
            return referLink;
        }

        public void setReferLink(String referLink) {
            this.referLink = referLink;
        }

        public String getShortCode() {
            return shortCode;
        }

        public void setShortCode(String shortCode) {
            this.shortCode = shortCode;
        }

        public String getSupportLogin() {
            return supportLogin;
        }

        public String getSuvApiK() {
            return suvApiK;
        }

        public String getSuvBizId() {
            return suvBizId;
        }

        public String getSuvBurl() {
            return suvBurl;
        }

        public String getSuvSuvAtt() {
            return suvSuvAtt;
        }

        public String getSuvSuvAttV() {
            return suvSuvAttV;
        }

        public int getTimeCache() {
            return timeCache;
        }

        public void setTimeCache(int timeCache) {
            this.timeCache = timeCache;
        }

        public int getTimeCacheCatchup() {
            return timeCacheCatchup;
        }

        public void setTimeCacheCatchup(int timeCacheCatchup) {
            this.timeCacheCatchup = timeCacheCatchup;
        }

        public int getTimeCacheUser() {
            return timeCacheUser;
        }

        public void setTimeCacheUser(int timeCacheUser) {
            this.timeCacheUser = timeCacheUser;
        }

        public int getTimeKpi() {
            return timeKpi;
        }

        public void setTimeKpi(int timeKpi) {
            this.timeKpi = timeKpi;
        }

        public int getTimeKpiVod() {
            return timeKpiVod;
        }

        public void setTimeKpiVod(int timeKpiVod) {
            this.timeKpiVod = timeKpiVod;
        }

        public int getTimeSendFirstLog() {
            return timeSendFirstLog;
        }

        public void setTimeSendFirstLog(int timeSendFirstLog) {
            this.timeSendFirstLog = timeSendFirstLog;
        }

        public int getTimeUpdateEpg() {
            return timeUpdateEpg;
        }

        public void setTimeUpdateEpg(int timeUpdateEpg) {
            this.timeUpdateEpg = timeUpdateEpg;
        }

        public int getTimeUpdateNotify() {
            return timeUpdateNotify;
        }

        public void setTimeUpdateNotify(int timeUpdateNotify) {
            this.timeUpdateNotify = timeUpdateNotify;
        }

        public int getTimeUpdateSetting() {
            return timeUpdateSetting;
        }

        public void setTimeUpdateSetting(int timeUpdateSetting) {
            this.timeUpdateSetting = timeUpdateSetting;
        }

        public String getTodayDrmLisence() {
            return todayDrmLisence;
        }

        public void setTodayDrmLisence(String todayDrmLisence) {
            this.todayDrmLisence = todayDrmLisence;
        }

        public int getVoucherMaxCode() {
            return voucherMaxCode;
        }

        public void setVoucherMaxCode(int voucherMaxCode) {
            this.voucherMaxCode = voucherMaxCode;
        }

        public int getVoucherMinCode() {
            return voucherMinCode;
        }

        public void setVoucherMinCode(int voucherMinCode) {
            this.voucherMinCode = voucherMinCode;
        }

        public String getWiineventGame() {
            return wiineventGame;
        }

        public void setWiineventGame(String wiineventGame) {
            this.wiineventGame = wiineventGame;
        }

        public String getWiinventConfig() {
            return wiinventConfig;
        }

        public void setWiinventConfig(String wiinventConfig) {
            this.wiinventConfig = wiinventConfig;
        }

        /**
         * Only the exact string "1" enables. "0", "true", " 1" and null all give false, because
         * String.equals on the literal handles null without throwing.
         */
        public boolean isEnableHBO() {
            return "1".equals(enableHBO);
        }

        /**
         * The null test and the equals call together give the same "1"-only result as the other
         * flag checks.
         */
        public boolean isEnableInsider() {
            return enableInsider != null && "1".equals(enableInsider);
        }

        /**
         * Same "1"-only rule. getEnableKPILog exposes the raw string for callers that need other
         * values.
         */
        public boolean isEnableKPILog() {
            return "1".equals(enableKPILog);
        }

        /**
         * Reads the "show.action.lantoa" value under the same "1"-only rule.
         */
        public boolean isEnableRefer() {
            return "1".equals(enableRefer);
        }
    }

    /**
     * Holds the same keys as Setting under the same JSON names, but only a subset of them. Its
     * defaults are declared separately, so changing one in Setting does not change it here. Like
     * Setting, this class is static and has an implicit no-argument constructor, so the field
     * initializers below act as defaults for keys the server leaves out.
     */
    public static class Crontab {

        /**
         * The String flags here follow the same "1"-only rule as in Setting, but only enableHBO
         * and enableRefer have boolean checks. enableKPILog is exposed only through its raw
         * getter.
         */
        @SerializedName("enable.menu.hbo")
        private String enableHBO;
        @SerializedName("enable_kpi_log")
        private String enableKPILog;
        @SerializedName("show.action.lantoa")
        private String enableRefer;
        @SerializedName("player.finger.print")
        private String fingerPrint;
        @SerializedName("kpi_log_config")
        private String kpiLogConfig;
        /**
         * Has no initializer, so it is 0 when absent, and getMinTimeAutoPlayEvent then returns 5,
         * as in Setting.
         */
        @SerializedName("min.time.need.auto.play.event.banner")
        private int minTimeAutoPlayEvent;
        /**
         * Has no default, unlike timeUpdateSetting and timeUpdateEpg, so an absent key leaves 0.
         */
        @SerializedName("time.update-notify")
        private int timeUpdateNotify;
        @SerializedName("todaydrmLicense")
        private String todayDrmLisence;
        @SerializedName("wiinevent.game")
        private String wiineventGame;

        /**
         * Defaults are 300, 1800, 600 and 60, matching Setting's values but declared
         * independently.
         */
        @SerializedName("time.update-settings")
        private int timeUpdateSetting = 300;
        @SerializedName("refreshCacheTime")
        private int timeCache = 1800;
        @SerializedName("refreshCacheTimeUser")
        private int timeCacheUser = 600;
        @SerializedName("time.cache.catchup")
        private int timeCacheCatchup = 60;

        //KPI log
        @SerializedName("time.send.kpiVOD")
        private int timeKpiVod = 120;
        @SerializedName("time.send.kpi")
        private int timeKpi = 300;
        @SerializedName("time.update-epg")
        private int timeUpdateEpg = 600;
        //P2P
        @SerializedName("enableP2P")
        private int enableP2P = 0;
        @SerializedName("channel.play.default")
        private String channelPlayDefault = null;
        @SerializedName("alticast.finger.print")
        private String fingerPrints = null;
        /**
         * Has the same default text as Setting's copy. AppSettings.isEnableWiin reads Setting's
         * value, not this one, so changing this field does not affect that method.
         */
        @SerializedName("wiinvent.config")
        private String wiinventConfig = "{\"enable\": 0,\"skipDuration\": 6,\"vasTimeout\": 10,\"videoTimeout\":10,\"bufferingTimeout\":10}";
        /**
         * Evaluates to 21600.
         */
        @SerializedName("pause.duration.timeout")
        private int pauseDurationTimeout = 6 * 60 * 60; //default 6h

        public String getChannelPlayDefault() {
            return channelPlayDefault;
        }

        public String getEnableHBO() {
            return enableHBO;
        }

        public void setEnableHBO(String enableHBO) {
            this.enableHBO = enableHBO;
        }

        public String getEnableKPILog() {
            return enableKPILog;
        }

        public int getEnableP2P() {
            return enableP2P;
        }

        public String getEnableRefer() {
            return enableRefer;
        }

        public void setEnableRefer(String enableRefer) {
            this.enableRefer = enableRefer;
        }

        public String getFingerPrint() {
            return fingerPrint;
        }

        public String getFingerPrints() {
            return fingerPrints;
        }

        public String getKpiLogConfig() {
            return kpiLogConfig;
        }

        /**
         * Same fallback as Setting's getter: values of 0 or below become 5, so an absent key gives
         * 5.
         */
        public int getMinTimeAutoPlayEvent() {
            if (minTimeAutoPlayEvent > 0) {
                return minTimeAutoPlayEvent;
            }
            return 5;
        }

        public void setMinTimeAutoPlayEvent(int minTimeAutoPlayEvent) {
            this.minTimeAutoPlayEvent = minTimeAutoPlayEvent;
        }

        public int getPauseDurationTimeout() {
            return pauseDurationTimeout;
        }

        public void setPauseDurationTimeout(int pauseDurationTimeout) {
            this.pauseDurationTimeout = pauseDurationTimeout;
        }

        public int getTimeCache() {
            return timeCache;
        }

        public int getTimeCacheCatchup() {
            return timeCacheCatchup;
        }

        public int getTimeCacheUser() {
            return timeCacheUser;
        }

        public int getTimeKpi() {
            return timeKpi;
        }

        public int getTimeKpiVod() {
            return timeKpiVod;
        }

        public int getTimeUpdateEpg() {
            return timeUpdateEpg;
        }

        public int getTimeUpdateNotify() {
            return timeUpdateNotify;
        }

        public void setTimeUpdateNotify(int timeUpdateNotify) {
            this.timeUpdateNotify = timeUpdateNotify;
        }

        public int getTimeUpdateSetting() {
            return timeUpdateSetting;
        }

        public String getTodayDrmLisence() {
            return todayDrmLisence;
        }

        public String getWiineventGame() {
            return wiineventGame;
        }

        public void setWiineventGame(String wiineventGame) {
            this.wiineventGame = wiineventGame;
        }

        public String getWiinventConfig() {
            return wiinventConfig;
        }

        public void setWiinventConfig(String wiinventConfig) {
            this.wiinventConfig = wiinventConfig;
        }

        /**
         * Only the exact string "1" returns true; null gives false.
         */
        public boolean isEnableHBO() {
            return "1".equals(enableHBO);
        }

        public boolean isEnableRefer() {
            return "1".equals(enableRefer);
        }
    }

    /**
     * Pairs oldLang from key "x" with newLang from key "y". Gson cannot call a constructor that
     * takes parameters, so the constructor serves code that builds pairs directly.
     */
    public static class LanguageConvert {
        @SerializedName("x")
        private String oldLang;
        @SerializedName("y")
        private String newLang;

        public LanguageConvert(String oldLang, String newLang) {
            this.oldLang = oldLang;
            this.newLang = newLang;
        }

        public String getNewLang() {
            return newLang;
        }

        public void setNewLang(String newLang) {
            this.newLang = newLang;
        }

        public String getOldLang() {
            return oldLang;
        }

        public void setOldLang(String oldLang) {
            this.oldLang = oldLang;
        }
    }

    public enum Type {
        @SerializedName("vi")
        VIETNAMESE,
        @SerializedName("en")
        ENGLISH
    }

    /**
     * languageDefault is kept as a raw JsonElement, so its shape (string, object or array) is not
     * fixed here and callers must inspect it before use.
     */
    public static class Language {
        @SerializedName("sp")
        private List<LanguageInfo> languageSp;
        @SerializedName("d")
        private JsonElement languageDefault;
        @SerializedName("ml")
        private List<LanguageConvert> languageConverts;

        /**
         * Sets only two of the three fields. languageConverts stays null until it is set or
         * parsed, a case that getLanguageConverts covers.
         */
        public Language(List<LanguageInfo> languageSp, JsonElement languageDefault) {
            this.languageSp = languageSp;
            this.languageDefault = languageDefault;
        }

        /**
         * When nothing is stored, it returns a new empty ArrayList on each call without keeping
         * it, so items added to that list are lost. When a list is stored, it is returned
         * directly, and changes to it change this object.
         */
        public List<LanguageConvert> getLanguageConverts() {
            if (languageConverts == null) {
                return new ArrayList<>();
            }
            return languageConverts;
        }

        public void setLanguageConverts(List<LanguageConvert> languageConverts) {
            this.languageConverts = languageConverts;
        }

        public JsonElement getLanguageDefault() {
            return languageDefault;
        }

        public void setLanguageDefault(JsonElement languageDefault) {
            this.languageDefault = languageDefault;
        }

        /**
         * Unlike getLanguageConverts, it has no empty-list fallback and returns null when the key
         * was absent.
         */
        public List<LanguageInfo> getLanguageSp() {
            return languageSp;
        }

        public void setLanguageSp(List<LanguageInfo> languageSp) {
            this.languageSp = languageSp;
        }
    }

    /**
     * Read-only holder of three license strings, a certificate string and an int type.
     * Setting.todayDrmLisence is a plain String, and nothing in this class builds this type from
     * it.
     */
    public class TodayDrmLisence {
        @SerializedName("certificate")
        private String certificate;
        @SerializedName("license")
        private String license;
        @SerializedName("license_fairplay")
        private String licenseFairplay;
        @SerializedName("license_playready")
        private String licensePlayready;
        /**
         * Stays 0 when the key is absent. The meaning of other values is not defined here.
         */
        @SerializedName("type")
        private int type;

        public String getCertificate() {
            return certificate;
        }

        public String getLicense() {
            return license;
        }

        public String getLicenseFairplay() {
            return licenseFairplay;
        }

        public String getLicensePlayready() {
            return licensePlayready;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The two public fields also have getters and setters, so both routes share the same storage.
     */
    public class Domain {
        @SerializedName("d")
        public String d;
        @SerializedName("p")
        public String p;

        public String getD() {
            return d;
        }

        public String getP() {
            return p;
        }

        public void setD(String d) {
            this.d = d;
        }

        public void setP(String p) {
            this.p = p;
        }
    }

    /**
     * Each key holds a list of Domain objects. "main" and "main2", and their "-ext" forms, are
     * four separate keys with separate lists. Every getter returns the stored list itself, which
     * is null when its key is absent, and changes made through a returned list change this object.
     */
    public class Zone {
        @SerializedName("auth")
        private List<Domain> authDomains;
        @SerializedName("cmt")
        private List<Domain> cmtDomains;
        @SerializedName("main2")
        private List<Domain> main2Domains;
        @SerializedName("main2-ext")
        private List<Domain> main2ExtDomains;
        @SerializedName("main")
        private List<Domain> mainDomains;
        @SerializedName("main-ext")
        private List<Domain> mainExtDomains;
        @SerializedName("qr")
        private List<Domain> qrDomains;
        @SerializedName("ws")
        private List<Domain> wsDomains;

        public List<Domain> getAuthDomains() {
            return authDomains;
        }

        public List<Domain> getCmtDomains() {
            return cmtDomains;
        }

        public List<Domain> getMain2Domains() {
            return main2Domains;
        }

        public List<Domain> getMain2ExtDomains() {
            return main2ExtDomains;
        }

        public List<Domain> getMainDomains() {
            return mainDomains;
        }

        public List<Domain> getMainExtDomains() {
            return mainExtDomains;
        }

        public List<Domain> getQrDomains() {
            return qrDomains;
        }

        public List<Domain> getWsDomains() {
            return wsDomains;
        }
    }
}
