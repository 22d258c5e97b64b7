/*
 * Holds the app-settings payload as Gson reads it from JSON, with one Java field per top-level key
 * and nested classes for the keyed sub-objects. Gson matches each JSON key to the field whose
 * @SerializedName carries that exact string, so dotted or hyphenated keys such as
 * "time.update-epg" are single literal names, not nested paths. Keys absent from the JSON leave
 * object fields null and int or long fields at 0, so callers must test before use. Setting,
 * Crontab and Message keep every value as a String, and a few is... helpers turn a "1" flag into a
 * boolean.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the decoded payload. Every nested class except Language is an inner (non-static) class,
 * so building one with new from Java code needs an enclosing instance, as in settings.new
 * Banner(); Language can be built on its own.
 */
public class AppSettings {
    @SerializedName("setting")
    private Setting setting;
    /**
     * Kept as a raw int rather than a boolean: with {"isUpdateApp":1} the getter returns 1, and
     * with the key missing it returns 0, so a caller testing for a non-zero value treats absence
     * as no update.
     */
    @SerializedName("isUpdateApp")
    private int isUpdateApp;
    /**
     * Decoded separately from isUpdateApp; nothing in this class ties the two together, so a
     * payload may set either, both or neither of them.
     */
    @SerializedName("isForceUpdateApp")
    private int isForceUpdateApp;
    /**
     * Repeats several Setting keys inside the "crontab" object. The two objects are decoded
     * independently, so the same key can carry different values in each, and a setter on one never
     * changes the other. This class has a getter for it but no setter.
     */
    @SerializedName("crontab")
    private Crontab crontab;
    @SerializedName("banner")
    private Banner banner;
    /**
     * The JSON key is plural but maps to a single ZoneExtContent, so the value under
     * "zoneExtContents" must be a JSON object; an array there makes Gson fail the whole parse.
     */
    @SerializedName("zoneExtContents")
    private ZoneExtContent zoneExtContent;
    @SerializedName("message")
    private Message message;
    /**
     * Unlike crontab, this can be replaced after parsing through setLanguage, which swaps in the
     * whole Language object at once.
     */
    @SerializedName("lang")
    private Language language;
    /**
     * Groups the domain lists keyed by service; see Zone for how each list is stored.
     */
    @SerializedName("zone")
    private Zone zone;

    public Setting getSetting() {
        return setting;
    }

    public int getIsUpdateApp() {
        return isUpdateApp;
    }

    public int getIsForceUpdateApp() {
        return isForceUpdateApp;
    }

    public Crontab getCrontab() {
        return crontab;
    }

    public Banner getBanner() {
        return banner;
    }

    public ZoneExtContent getZoneExtContent() {
        return zoneExtContent;
    }

    public Message getMessage() {
        return message;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public Zone getZone() {
        return zone;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public void setIsUpdateApp(int isUpdateApp) {
        this.isUpdateApp = isUpdateApp;
    }

    public void setIsForceUpdateApp(int isForceUpdateApp) {
        this.isForceUpdateApp = isForceUpdateApp;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setZoneExtContent(ZoneExtContent zoneExtContent) {
        this.zoneExtContent = zoneExtContent;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setZone(Zone zone) {
        this.zone = zone;
    }

    /**
     * Flat map of server configuration keys. Every value is a String, even numeric limits,
     * intervals and on/off flags, so any conversion to a number must be done by the caller, and a
     * missing key reaches that caller as null. Only some fields have setters; the rest change only
     * by deserialization.
     */
    public class Setting {
        @SerializedName("comment-maxlength")
        private String commentMaxlength;
        /**
         * The dots are part of one literal key; Gson does not look for a nested "slider" object.
         */
        @SerializedName("slider.homeBanner.interval")
        private String bannerInterval;
        /**
         * Read as a boolean through isEnableInsider; the raw getter returns the string exactly as
         * sent.
         */
        @SerializedName("enable.insider")
        private String enableInsider;
        @SerializedName("pause.duration.timeout")
        private String pauseDurationTimeout;
        @SerializedName("enable_kpi_log")
        private String enableKPILog;
        /**
         * Held as a plain String even though the file also declares a TodayDrmLisence class with
         * license fields; nothing here converts between the two.
         */
        @SerializedName("todaydrmLicense")
        private String todayDrmLisence;
        @SerializedName("refer-link")
        private String referLink;
        @SerializedName("refer-introduction")
        private String referIntroduction;
        /**
         * The field name and the JSON key differ, so search for "show.action.lantoa" when tracing
         * where this flag comes from on the server side.
         */
        @SerializedName("show.action.lantoa")
        private String enableRefer;
        /**
         * Minimum and maximum are two independent strings; nothing here checks that the minimum
         * does not exceed the maximum or that either is numeric.
         */
        @SerializedName("validation.phone.minLength")
        private String phoneMinLength;
        @SerializedName("validation.phone.maxLength")
        private String phoneMaxLength;
        @SerializedName("common.shortcode")
        private String shortCode;
        @SerializedName("ANDROID_VERSION_APP")
        private String androidVersion;
        /**
         * The time.* values that follow are strings; this class does not fix their unit, so
         * callers decide how to interpret them.
         */
        @SerializedName("time.send.kpi")
        private String timeKpi;
        @SerializedName("time.send.kpiVOD")
        private String timeKpiVod;
        @SerializedName("time.update-epg")
        private String timeUpdateEpg;
        @SerializedName("time.update-settings")
        private String timeUpdateSetting;
        @SerializedName("time.update-notify")
        private String timeUpdateNotify;
        @SerializedName("time.send.firstlog")
        private String timeSendFirstLog;
        @SerializedName("time.refresh.money")
        private String intervalRefreshDonateMessage;
        /**
         * Near-twin of fingerPrint below: this one comes from "alticast.finger.print", the other
         * from "player.finger.print". Both stay plain strings and are not parsed into the
         * FingerPrint class.
         */
        @SerializedName("alticast.finger.print")
        private String fingerPrints;
        @SerializedName("player.finger.print")
        private String fingerPrint;
        /**
         * Paired with timeCacheUser below; the two keys differ only by the "User" suffix and are
         * decoded as unrelated strings.
         */
        @SerializedName("refreshCacheTime")
        private String timeCache;
        @SerializedName("refreshCacheTimeUser")
        private String timeCacheUser;
        @SerializedName("validation.password.minLength")
        private String passwordMinLength;
        @SerializedName("validation.password.maxLength")
        private String passwordMaxLength;
        /**
         * The field name already starts with "get", so its accessor is getGetPasswordCode and its
         * setter setGetPasswordCode.
         */
        @SerializedName("common.command.getPassword")
        private String getPasswordCode;
        /**
         * Minimum and maximum for voucher codes, also kept as strings with no ordering check.
         */
        @SerializedName("voucher.min.code")
        private String voucherMinCode;
        @SerializedName("voucher.max.code")
        private String voucherMaxCode;
        @SerializedName("common.hotline")
        private String hotline;
        @SerializedName("wiinevent.game")
        private String wiineventGame;
        /**
         * Crontab carries the same "enableP2P" key; each copy is decoded from its own object.
         */
        @SerializedName("enableP2P")
        private String enableP2P;
        @SerializedName("channel.play.default")
        private String channelPlayDefault;
        @SerializedName("enable.menu.hbo")
        private String enableHBO;
        @SerializedName("kpi_log_config")
        private String kpiLogConfig;
        /**
         * The five suv.* values have getters but no setters, so in this class they can only be
         * filled by deserialization.
         */
        @SerializedName("suv.burl")
        private String suvBurl;
        @SerializedName("suv.apiK")
        private String suvApiK;
        @SerializedName("suv.bizId")
        private String suvBizId;
        @SerializedName("suv.suvAtt")
        private String suvSuvAtt;
        @SerializedName("suv.suvAttV")
        private String suvSuvAttV;

        public String getCommentMaxlength() {
            return commentMaxlength;
        }

        public String getBannerInterval() {
            return bannerInterval;
        }

        public String getEnableInsider() {
            return enableInsider;
        }

        public String getPauseDurationTimeout() {
            return pauseDurationTimeout;
        }

        public String getEnableKPILog() {
            return enableKPILog;
        }

        public String getTodayDrmLisence() {
            return todayDrmLisence;
        }

        public String getReferLink() {
            return referLink;
        }

        public String getReferIntroduction() {
            return referIntroduction;
        }

        public String getEnableRefer() {
            return enableRefer;
        }

        public String getPhoneMinLength() {
            return phoneMinLength;
        }

        public String getPhoneMaxLength() {
            return phoneMaxLength;
        }

        public String getShortCode() {
            return shortCode;
        }

        public String getAndroidVersion() {
            return androidVersion;
        }

        public String getTimeKpi() {
            return timeKpi;
        }

        public String getTimeKpiVod() {
            return timeKpiVod;
        }

        public String getTimeUpdateEpg() {
            return timeUpdateEpg;
        }

        public String getTimeUpdateSetting() {
            return timeUpdateSetting;
        }

        public String getTimeUpdateNotify() {
            return timeUpdateNotify;
        }

        public String getTimeSendFirstLog() {
            return timeSendFirstLog;
        }

        public String getIntervalRefreshDonateMessage() {
            return intervalRefreshDonateMessage;
        }

        public String getFingerPrints() {
            return fingerPrints;
        }

        public String getFingerPrint() {
            return fingerPrint;
        }

        public String getTimeCache() {
            return timeCache;
        }

        public String getTimeCacheUser() {
            return timeCacheUser;
        }

        public String getPasswordMinLength() {
            return passwordMinLength;
        }

        public String getPasswordMaxLength() {
            return passwordMaxLength;
        }

        public String getGetPasswordCode() {
            return getPasswordCode;
        }

        public String getVoucherMinCode() {
            return voucherMinCode;
        }

        public String getVoucherMaxCode() {
            return voucherMaxCode;
        }

        public String getHotline() {
            return hotline;
        }

        public String getWiineventGame() {
            return wiineventGame;
        }

        public String getEnableP2P() {
            return enableP2P;
        }

        public void setEnableP2P(String enableP2P) {
            this.enableP2P = enableP2P;
        }

        public String getChannelPlayDefault() {
            return channelPlayDefault;
        }

        public void setChannelPlayDefault(String channelPlayDefault) {
            this.channelPlayDefault = channelPlayDefault;
        }

        public String getEnableHBO() {
            return enableHBO;
        }

        public void setEnableHBO(String enableHBO) {
            this.enableHBO = enableHBO;
        }

        public String getKpiLogConfig() {
            return kpiLogConfig;
        }

        public void setKpiLogConfig(String kpiLogConfig) {
            this.kpiLogConfig = kpiLogConfig;
        }

        /**
         * Only the exact string "1" yields true; null, "0", "true", "01" or "1 " all yield false.
         * The raw string stays reachable through getEnableInsider.
         */
        public boolean isEnableInsider() {
            return enableInsider != null && "1".equals(enableInsider);
        }

        /**
         * Same "1" test applied to the "enable_kpi_log" value.
         */
        public boolean isEnableKPILog() {
            return enableKPILog != null && "1".equals(enableKPILog);
        }

        /**
         * Reads this object's "show.action.lantoa" copy; Crontab.isEnableRefer reads its own copy,
         * and the two may disagree.
         */
        public boolean isEnableRefer() {
            return enableRefer != null && "1".equals(enableRefer);
        }

        /**
         * Same "1" test on "enable.menu.hbo"; Crontab has a matching helper over its separately
         * decoded value.
         */
        public boolean isEnableHBO() {
            return enableHBO != null && "1".equals(enableHBO);
        }

        public void setCommentMaxlength(String commentMaxlength) {
            this.commentMaxlength = commentMaxlength;
        }

        public void setBannerInterval(String bannerInterval) {
            this.bannerInterval = bannerInterval;
        }

        public void setEnableInsider(String enableInsider) {
            this.enableInsider = enableInsider;
        }

        public void setPauseDurationTimeout(String pauseDurationTimeout) {
            this.pauseDurationTimeout = pauseDurationTimeout;
        }

        public void setEnableKPILog(String enableKPILog) {
            this.enableKPILog = enableKPILog;
        }

        public void setTodayDrmLisence(String todayDrmLisence) {
            this.todayDrmLisence = todayDrmLisence;
        }

        public void setReferLink(String referLink) {
            this.referLink = referLink;
        }

        public void setReferIntroduction(String referIntroduction) {
            this.referIntroduction = referIntroduction;
        }

        public void setEnableRefer(String enableRefer) {
            this.enableRefer = enableRefer;
        }

        public void setPhoneMinLength(String phoneMinLength) {
            this.phoneMinLength = phoneMinLength;
        }

        public void setPhoneMaxLength(String phoneMaxLength) {
            this.phoneMaxLength = phoneMaxLength;
        }

        public void setShortCode(String shortCode) {
            this.shortCode = shortCode;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public void setTimeKpi(String timeKpi) {
            this.timeKpi = timeKpi;
        }

        public void setTimeKpiVod(String timeKpiVod) {
            this.timeKpiVod = timeKpiVod;
        }

        public void setTimeUpdateEpg(String timeUpdateEpg) {
            this.timeUpdateEpg = timeUpdateEpg;
        }

        public void setTimeUpdateSetting(String timeUpdateSetting) {
            this.timeUpdateSetting = timeUpdateSetting;
        }

        public void setTimeUpdateNotify(String timeUpdateNotify) {
            this.timeUpdateNotify = timeUpdateNotify;
        }

        public void setTimeSendFirstLog(String timeSendFirstLog) {
            this.timeSendFirstLog = timeSendFirstLog;
        }

        public void setIntervalRefreshDonateMessage(String intervalRefreshDonateMessage) {
            this.intervalRefreshDonateMessage = intervalRefreshDonateMessage;
        }

        public void setFingerPrints(String fingerPrints) {
            this.fingerPrints = fingerPrints;
        }

        public void setFingerPrint(String fingerPrint) {
            this.fingerPrint = fingerPrint;
        }

        public void setTimeCache(String timeCache) {
            this.timeCache = timeCache;
        }

        public void setTimeCacheUser(String timeCacheUser) {
            this.timeCacheUser = timeCacheUser;
        }

        public void setPasswordMinLength(String passwordMinLength) {
            this.passwordMinLength = passwordMinLength;
        }

        public void setPasswordMaxLength(String passwordMaxLength) {
            this.passwordMaxLength = passwordMaxLength;
        }

        public void setGetPasswordCode(String getPasswordCode) {
            this.getPasswordCode = getPasswordCode;
        }

        public void setVoucherMinCode(String voucherMinCode) {
            this.voucherMinCode = voucherMinCode;
        }

        public void setVoucherMaxCode(String voucherMaxCode) {
            this.voucherMaxCode = voucherMaxCode;
        }

        public void setWiineventGame(String wiineventGame) {
            this.wiineventGame = wiineventGame;
        }

        public String getSuvBurl() {
            return suvBurl;
        }

        public String getSuvApiK() {
            return suvApiK;
        }

        public String getSuvBizId() {
            return suvBizId;
        }

        public String getSuvSuvAtt() {
            return suvSuvAtt;
        }

        public String getSuvSuvAttV() {
            return suvSuvAttV;
        }
    }

    public enum Type {
        @SerializedName("vi")
        VIETNAMESE, @SerializedName("en")
        ENGLISH
    }

    /**
     * Static nested class, so it needs no AppSettings instance and is built through the
     * two-argument constructor; it declares no no-argument constructor.
     */
    public static class Language {
        @SerializedName("sp")
        private List<LanguageInfo> languageSp;

        /**
         * Left as a raw Gson tree instead of a typed class, so its shape is not fixed here;
         * callers must check it with isJsonObject, isJsonArray or isJsonPrimitive before reading
         * it.
         */
        @SerializedName("d")
        private JsonElement languageDefault;

        /**
         * Stores the given list reference itself, so later changes to that list show through
         * getLanguageSp and the reverse.
         */
        public Language(List<LanguageInfo> languageSp, JsonElement languageDefault) {
            this.languageSp = languageSp;
            this.languageDefault = languageDefault;
        }

        public JsonElement getLanguageDefault() {
            return languageDefault;
        }

        public List<LanguageInfo> getLanguageSp() {
            return languageSp;
        }

        public void setLanguageDefault(JsonElement languageDefault) {
            this.languageDefault = languageDefault;
        }

        public void setLanguageSp(List<LanguageInfo> languageSp) {
            this.languageSp = languageSp;
        }
    }

    /**
     * User-facing texts keyed by message id. Each is an independent nullable string, and setters
     * exist for only some of them.
     */
    public class Message {
        @SerializedName("message.app.update")
        private String messageUpdate;
        @SerializedName("message.app.force.update")
        private String messageForcedUpdate;
        @SerializedName("message.common.serverError")
        private String messageServerError;
        @SerializedName("message.common.sessionTimeout")
        private String messageSessionTimeout;
        @SerializedName("message.login.connectionOffline")
        private String messageConnectionOffline;
        @SerializedName("message.login.connectionWifi")
        private String messageWifiConnecting;
        @SerializedName("message.login.phoneLengthError")
        private String messagePhoneLengthError;
        @SerializedName("message.login.passwordLengthError")
        private String messagePasswordLengthError;
        @SerializedName("message.changePassword.confirmPasswordWrong")
        private String messageConfirmPasswordWrong;
        @SerializedName("message.login.phoneRequired")
        private String messagePhoneRequired;
        @SerializedName("message.login.passwordRequired")
        private String messagePasswordRequired;
        @SerializedName("message.login.successByOTP")
        private String messageLoginSuccessByOTP;
        @SerializedName("message.system.privacy")
        private String messageSystemPrivacy;
        @SerializedName("message.system.terms")
        private String messageSystemTerm;
        @SerializedName("message.system.intro")
        private String messageSystemIntro;
        @SerializedName("message.common.player.error")
        private String messagePlayerError;
        @SerializedName("message.player.qnet")
        private String messagePlayerQnet;
        /**
         * Unlike its neighbours this key has no "message." prefix; it still comes from the same
         * "message" object.
         */
        @SerializedName("voucher.msg.validate")
        private String voucherMsgValidate;
        @SerializedName("message.common.api.error")
        private String messageApiError;
        @SerializedName("message.popup.timer")
        private String messagePopupTimer;
        /**
         * Held as a plain String here; the EventPopup class below has its own keyed fields and
         * nothing in this class converts one into the other.
         */
        @SerializedName("message.eventPopup")
        private String eventPopup;
        /**
         * Likewise a plain String, separate from the EventBox class.
         */
        @SerializedName("message.eventBox")
        private String eventBox;

        public String getMessageUpdate() {
            return messageUpdate;
        }

        public String getMessageForcedUpdate() {
            return messageForcedUpdate;
        }

        public String getMessageServerError() {
            return messageServerError;
        }

        public String getMessageSessionTimeout() {
            return messageSessionTimeout;
        }

        public String getMessageConnectionOffline() {
            return messageConnectionOffline;
        }

        public String getMessageWifiConnecting() {
            return messageWifiConnecting;
        }

        public String getMessagePhoneLengthError() {
            return messagePhoneLengthError;
        }

        public String getMessagePasswordLengthError() {
            return messagePasswordLengthError;
        }

        public String getMessageConfirmPasswordWrong() {
            return messageConfirmPasswordWrong;
        }

        public String getMessagePhoneRequired() {
            return messagePhoneRequired;
        }

        public String getMessagePasswordRequired() {
            return messagePasswordRequired;
        }

        public String getMessageLoginSuccessByOTP() {
            return messageLoginSuccessByOTP;
        }

        public String getMessageSystemPrivacy() {
            return messageSystemPrivacy;
        }

        public String getMessageSystemTerm() {
            return messageSystemTerm;
        }

        public String getMessageSystemIntro() {
            return messageSystemIntro;
        }

        public String getMessagePlayerError() {
            return messagePlayerError;
        }

        public String getMessagePlayerQnet() {
            return messagePlayerQnet;
        }

        public String getVoucherMsgValidate() {
            return voucherMsgValidate;
        }

        public void setVoucherMsgValidate(String voucherMsgValidate) {
            this.voucherMsgValidate = voucherMsgValidate;
        }

        public String getMessageApiError() {
            return messageApiError;
        }

        public String getMessagePopupTimer() {
            return messagePopupTimer;
        }

        public void setMessagePopupTimer(String messagePopupTimer) {
            this.messagePopupTimer = messagePopupTimer;
        }

        public String getEventPopup() {
            return eventPopup;
        }

        public String getEventBox() {
            return eventBox;
        }

        public void setMessageUpdate(String messageUpdate) {
            this.messageUpdate = messageUpdate;
        }

        public void setMessageForcedUpdate(String messageForcedUpdate) {
            this.messageForcedUpdate = messageForcedUpdate;
        }

        public void setMessageConnectionOffline(String messageConnectionOffline) {
            this.messageConnectionOffline = messageConnectionOffline;
        }

        public void setMessagePhoneLengthError(String messagePhoneLengthError) {
            this.messagePhoneLengthError = messagePhoneLengthError;
        }

        public void setMessagePasswordLengthError(String messagePasswordLengthError) {
            this.messagePasswordLengthError = messagePasswordLengthError;
        }

        public void setMessageConfirmPasswordWrong(String messageConfirmPasswordWrong) {
            this.messageConfirmPasswordWrong = messageConfirmPasswordWrong;
        }

        public void setMessagePhoneRequired(String messagePhoneRequired) {
            this.messagePhoneRequired = messagePhoneRequired;
        }

        public void setMessagePasswordRequired(String messagePasswordRequired) {
            this.messagePasswordRequired = messagePasswordRequired;
        }

        public void setMessageSessionTimeout(String messageSessionTimeout) {
            this.messageSessionTimeout = messageSessionTimeout;
        }

        public void setMessageSystemPrivacy(String messageSystemPrivacy) {
            this.messageSystemPrivacy = messageSystemPrivacy;
        }

        public void setMessageSystemTerm(String messageSystemTerm) {
            this.messageSystemTerm = messageSystemTerm;
        }

        public void setMessageSystemIntro(String messageSystemIntro) {
            this.messageSystemIntro = messageSystemIntro;
        }

        public void setMessageWifiConnecting(String messageWifiConnecting) {
            this.messageWifiConnecting = messageWifiConnecting;
        }
    }

    /**
     * A single banner object rather than a list. Its numeric fields fall back to 0 when their keys
     * are missing, and it has no setters, so its values come only from deserialization.
     */
    public class Banner {
        @SerializedName("name")
        private String name;
        @SerializedName("id")
        private int id;
        @SerializedName("duration")
        private int duration;
        @SerializedName("itemId")
        private String itemId;
        @SerializedName("image")
        private String image;
        @SerializedName("imageV")
        private String imageV;
        /**
         * Decoded with Content.Type, whose JSON names are defined by that type, not here.
         */
        @SerializedName("itemType")
        private Content.Type itemType;
        /**
         * Declared long, so values past 2147483647 decode without error; an int field would reject
         * them.
         */
        @SerializedName("epochBt")
        private long epochBt;
        @SerializedName("childId")
        private int childId;
        /**
         * The other long epoch field; nothing here checks how it relates to epochBt.
         */
        @SerializedName("epochEt")
        private long epochEt;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public int getDuration() {
            return duration;
        }

        public String getItemId() {
            return itemId;
        }

        public String getImage() {
            return image;
        }

        public String getImageV() {
            return imageV;
        }

        public Content.Type getItemType() {
            return itemType;
        }

        public long getEpochBt() {
            return epochBt;
        }

        public int getChildId() {
            return childId;
        }

        public long getEpochEt() {
            return epochEt;
        }
    }

    /**
     * The JSON object uses the string keys "1", "2" and "3"; Gson puts them into vod, film and
     * live in that order, so {"2":"x"} fills only film and leaves the others null.
     */
    public class ZoneExtContent {
        @SerializedName("1")
        private String vod;
        @SerializedName("2")
        private String film;
        @SerializedName("3")
        private String live;

        public String getVod() {
            return vod;
        }

        public String getFilm() {
            return film;
        }

        public String getLive() {
            return live;
        }
    }

    /**
     * Subset of the Setting keys under "crontab", each decoded into its own field. Only a few have
     * setters, and isEnableRefer and isEnableHBO apply the same "1" test as Setting.
     */
    public class Crontab {
        @SerializedName("channel.play.default")
        private String channelPlayDefault;
        @SerializedName("player.finger.print")
        private String fingerPrint;
        @SerializedName("enable_kpi_log")
        private String enableKPILog;
        @SerializedName("kpi_log_config")
        private String kpiLogConfig;
        @SerializedName("todaydrmLicense")
        private String todayDrmLisence;
        @SerializedName("show.action.lantoa")
        private String enableRefer;
        @SerializedName("time.send.kpi")
        private String timeKpi;
        @SerializedName("time.send.kpiVOD")
        private String timeKpiVod;
        @SerializedName("time.update-epg")
        private String timeUpdateEpg;
        @SerializedName("time.update-settings")
        private String timeUpdateSetting;
        @SerializedName("time.update-notify")
        private String timeUpdateNotify;
        @SerializedName("alticast.finger.print")
        private String fingerPrints;
        @SerializedName("refreshCacheTime")
        private String timeCache;
        @SerializedName("refreshCacheTimeUser")
        private String timeCacheUser;
        @SerializedName("enableP2P")
        private String enableP2P;
        @SerializedName("pause.duration.timeout")
        private String pauseDurationTimeout;
        @SerializedName("wiinevent.game")
        private String wiineventGame;
        @SerializedName("enable.menu.hbo")
        private String enableHBO;

        public String getChannelPlayDefault() {
            return channelPlayDefault;
        }

        public String getFingerPrint() {
            return fingerPrint;
        }

        public String getEnableKPILog() {
            return enableKPILog;
        }

        public String getKpiLogConfig() {
            return kpiLogConfig;
        }

        public String getTodayDrmLisence() {
            return todayDrmLisence;
        }

        public String getEnableRefer() {
            return enableRefer;
        }

        public String getTimeKpi() {
            return timeKpi;
        }

        public String getTimeKpiVod() {
            return timeKpiVod;
        }

        public String getTimeUpdateEpg() {
            return timeUpdateEpg;
        }

        public String getTimeUpdateSetting() {
            return timeUpdateSetting;
        }

        public String getTimeUpdateNotify() {
            return timeUpdateNotify;
        }

        public String getFingerPrints() {
            return fingerPrints;
        }

        public String getTimeCache() {
            return timeCache;
        }

        public String getTimeCacheUser() {
            return timeCacheUser;
        }

        public String getEnableP2P() {
            return enableP2P;
        }

        public String getPauseDurationTimeout() {
            return pauseDurationTimeout;
        }

        public String getWiineventGame() {
            return wiineventGame;
        }

        public String getEnableHBO() {
            return enableHBO;
        }

        /**
         * Tests Crontab's own "show.action.lantoa" value; a "1" here does not imply
         * Setting.isEnableRefer is true.
         */
        public boolean isEnableRefer() {
            return enableRefer != null && "1".equals(enableRefer);
        }

        public boolean isEnableHBO() {
            return enableHBO != null && "1".equals(enableHBO);
        }

        public void setEnableHBO(String enableHBO) {
            this.enableHBO = enableHBO;
        }

        public void setEnableRefer(String enableRefer) {
            this.enableRefer = enableRefer;
        }

        public void setTimeUpdateNotify(String timeUpdateNotify) {
            this.timeUpdateNotify = timeUpdateNotify;
        }

        public void setPauseDurationTimeout(String pauseDurationTimeout) {
            this.pauseDurationTimeout = pauseDurationTimeout;
        }

        public void setWiineventGame(String wiineventGame) {
            this.wiineventGame = wiineventGame;
        }
    }

    /**
     * One list of Domain per service key. A missing key leaves its list null, while an empty JSON
     * array gives an empty list, so callers must handle both before indexing. This class has no
     * setters.
     */
    public class Zone {
        @SerializedName("qr")
        private List<Domain> qrDomains;
        @SerializedName("ws")
        private List<Domain> wsDomains;
        @SerializedName("auth")
        private List<Domain> authDomains;
        @SerializedName("main")
        private List<Domain> mainDomains;
        @SerializedName("main2")
        private List<Domain> main2Domains;
        @SerializedName("main-ext")
        private List<Domain> mainExtDomains;
        @SerializedName("main2-ext")
        private List<Domain> main2ExtDomains;
        @SerializedName("cmt")
        private List<Domain> cmtDomains;

        public List<Domain> getQrDomains() {
            return qrDomains;
        }

        public List<Domain> getWsDomains() {
            return wsDomains;
        }

        public List<Domain> getAuthDomains() {
            return authDomains;
        }

        public List<Domain> getMainDomains() {
            return mainDomains;
        }

        public List<Domain> getMain2Domains() {
            return main2Domains;
        }

        public List<Domain> getMainExtDomains() {
            return mainExtDomains;
        }

        public List<Domain> getMain2ExtDomains() {
            return main2ExtDomains;
        }

        public List<Domain> getCmtDomains() {
            return cmtDomains;
        }
    }

    /**
     * Its two fields are public and also have accessors; the setters only assign, so writing a
     * field directly has the same effect.
     */
    public class Domain {
        @SerializedName("d")
        public String d;
        @SerializedName("p")
        public String p;

        public void setD(String d) {
            this.d = d;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getD() {
            return d;
        }

        public String getP() {
            return p;
        }
    }

    /**
     * Maps the keys "id" and "finger.print". No AppSettings field has this type, so parsing an
     * AppSettings leaves it out; it is filled when Gson parses JSON into it directly.
     */
    public class FingerPrint {
        @SerializedName("id")
        public String id;
        @SerializedName("finger.print")
        public String fingerPrint;

        public void setId(String id) {
            this.id = id;
        }

        public void setFingerPrint(String fingerPrint) {
            this.fingerPrint = fingerPrint;
        }

        public String getId() {
            return id;
        }

        public String getFingerPrint() {
            return fingerPrint;
        }
    }

    /**
     * Carries the four base keys shared with EventBox plus ".FILM" and ".VOD" variants of notice
     * and noticeGreater, each a separate literal key. No AppSettings field has this type; it is
     * filled only by parsing JSON straight into it.
     */
    public class EventPopup {
        @SerializedName("notice")
        private String notice;
        @SerializedName("noticeGreater")
        private String noticeGreater;
        @SerializedName("playing")
        private String playing;
        @SerializedName("finish")
        private String finish;
        @SerializedName("notice.FILM")
        private String noticeFILM;
        @SerializedName("noticeGreater.FILM")
        private String noticeGreaterFILM;
        @SerializedName("notice.VOD")
        private String noticeVOD;
        @SerializedName("noticeGreater.VOD")
        private String noticeGreaterVOD;

        public String getNotice() {
            return notice;
        }

        public String getNoticeGreater() {
            return noticeGreater;
        }

        public String getPlaying() {
            return playing;
        }

        public String getFinish() {
            return finish;
        }

        public String getNoticeFILM() {
            return noticeFILM;
        }

        public String getNoticeGreaterFILM() {
            return noticeGreaterFILM;
        }

        public String getNoticeVOD() {
            return noticeVOD;
        }

        public String getNoticeGreaterVOD() {
            return noticeGreaterVOD;
        }
    }

    /**
     * Holds the same four keys as the base part of EventBox's counterpart EventPopup, with no
     * per-content-type variants; it too is read by parsing JSON straight into it.
     */
    public class EventBox {
        @SerializedName("notice")
        private String notice;
        @SerializedName("noticeGreater")
        private String noticeGreater;
        @SerializedName("playing")
        private String playing;
        @SerializedName("finish")
        private String finish;

        public String getNotice() {
            return notice;
        }

        public String getNoticeGreater() {
            return noticeGreater;
        }

        public String getPlaying() {
            return playing;
        }

        public String getFinish() {
            return finish;
        }
    }

    /**
     * Holds three license strings and a certificate decoded by key. No AppSettings field has this
     * type, so it is filled only when JSON is parsed into it directly; the Setting field of a
     * similar name stays a String.
     */
    public class TodayDrmLisence {
        @SerializedName("license")
        private String license;
        @SerializedName("license_playready")
        private String licensePlayready;
        @SerializedName("certificate")
        private String certificate;
        /**
         * Plain int, so a missing key reads as 0; the meaning of each value is not defined in this
         * class.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("license_fairplay")
        private String licenseFairplay;

        public String getLicense() {
            return license;
        }

        public String getLicensePlayready() {
            return licensePlayready;
        }

        public String getCertificate() {
            return certificate;
        }

        public int getType() {
            return type;
        }

        public String getLicenseFairplay() {
            return licenseFairplay;
        }
    }
}
