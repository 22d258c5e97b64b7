/*
 * Holds a live-item response that Gson builds from JSON: a top-level childId plus three nested
 * objects, banner, program and detail, each bound field by field through its @SerializedName key.
 * Banner, Program and Popup are inner classes and Detail is a static nested class. Program in turn
 * holds a Popup and a list of Content.Tab, so reaching popup text means going liveDetail → program
 * → popup. Three booleans sit beside the parsed data with setters, so other code can mark the
 * object after parsing. Nothing is validated: a missing key leaves the Java default (0, false or
 * null) in place.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveDetail {

    /**
     * Read as a long, so an id past the int range still fits; Banner, Program and Detail use int
     * ids instead.
     */
    @SerializedName("childId")
    private long childId;
    /**
     * Null when the response has no banner object, so callers must check it before reading any
     * Banner field; the same holds for program and detail.
     */
    @SerializedName("banner")
    private Banner banner;
    @SerializedName("program")
    private Program program;
    @SerializedName("detail")
    private Detail detail;
    private boolean isCommentEnabled = false;
    private boolean isDonationEnabled = false;
    /**
     * Has no explicit initializer, unlike the two flags above, but as a boolean field it still
     * starts false.
     */
    private boolean isFromBigBanner;

    public Banner getBanner() {
        return banner;
    }

    public long getChildId() {
        return childId;
    }

    public Detail getDetail() {
        return detail;
    }

    public Program getProgram() {
        return program;
    }

    public boolean isCommentEnabled() {
        return isCommentEnabled;
    }

    public boolean isDonationEnabled() {
        return isDonationEnabled;
    }

    public boolean isFromBigBanner() {
        return isFromBigBanner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public void setCommentEnabled(boolean commentEnabled) {
        isCommentEnabled = commentEnabled;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public void setDonationEnabled(boolean donationEnabled) {
        isDonationEnabled = donationEnabled;
    }

    public void setFromBigBanner(boolean fromBigBanner) {
        isFromBigBanner = fromBigBanner;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    /**
     * Non-static inner class, so creating one outside Gson needs an enclosing instance, as in
     * liveDetail.new Banner().
     */
    public class Banner {

        @SerializedName("id")
        private int id;
        /**
         * attributes, status and position are kept as received; the class gives no meaning to
         * particular values.
         */
        @SerializedName("attributes")
        private int attributes;
        @SerializedName("name")
        private String name;
        @SerializedName("message")
        private String message;
        @SerializedName("status")
        private int status;
        @SerializedName("position")
        private int position;
        /**
         * The epoch values are stored as long with no conversion, so their unit is whatever the
         * JSON carries.
         */
        @SerializedName("epochBt")
        private long epochBt;
        @SerializedName("epochEt")
        private long epochEt;
        /**
         * epochEtL has a getter but no setter, so it is filled only by deserialization.
         */
        @SerializedName("epochEtL")
        private long epochEtL;
        /**
         * countDown is copied as-is; nothing in this class changes it over time.
         */
        @SerializedName("countDown")
        private int countDown;

        public int getAttributes() {
            return attributes;
        }

        public int getCountDown() {
            return countDown;
        }

        public long getEpochBt() {
            return epochBt;
        }

        public long getEpochEt() {
            return epochEt;
        }

        public long getEpochEtL() {
            return epochEtL;
        }

        public int getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        public int getStatus() {
            return status;
        }

        public void setAttributes(int attributes) {
            this.attributes = attributes;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }

        public void setEpochBt(long epochBt) {
            this.epochBt = epochBt;
        }

        public void setEpochEt(long epochEt) {
            this.epochEt = epochEt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Carries the same epoch, status, position, countDown and attributes keys as Banner plus text
     * fields, but the two classes share no supertype, so code that handles both must read each one
     * separately.
     */
    public class Program {

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        @SerializedName("epochBt")
        private long epochBt;
        @SerializedName("epochEt")
        private long epochEt;
        @SerializedName("epochEtL")
        private long epochEtL;
        /**
         * The four message strings come from separate keys (message, messageStream, messageNotice,
         * messageTimeBegin), so each one can be null independently of the others.
         */
        @SerializedName("message")
        private String message;
        @SerializedName("messageStream")
        private String messageStream;
        @SerializedName("messageNotice")
        private String messageNotice;
        @SerializedName("messageTimeBegin")
        private String messageTimeBegin;
        @SerializedName("status")
        private int status;
        @SerializedName("position")
        private int position;
        @SerializedName("countDown")
        private int countDown;
        @SerializedName("attributes")
        private int attributes;
        /**
         * The JSON key is the singular "tab" even though it holds a list; when the key is absent
         * the field is null, not an empty list.
         */
        @SerializedName("tab")
        private List<Content.Tab> tabs;
        /**
         * description, title, epochEtL, messageStream, messageNotice, messageTimeBegin, tabs and
         * popup have getters only, so after parsing they can't be changed through this class.
         */
        @SerializedName("popup")
        private Popup popup;

        public int getAttributes() {
            return attributes;
        }

        public int getCountDown() {
            return countDown;
        }

        public String getDescription() {
            return description;
        }

        public long getEpochBt() {
            return epochBt;
        }

        public long getEpochEt() {
            return epochEt;
        }

        public long getEpochEtL() {
            return epochEtL;
        }

        public int getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getMessageNotice() {
            return messageNotice;
        }

        public String getMessageStream() {
            return messageStream;
        }

        public String getMessageTimeBegin() {
            return messageTimeBegin;
        }

        public String getName() {
            return name;
        }

        public Popup getPopup() {
            return popup;
        }

        public int getPosition() {
            return position;
        }

        public int getStatus() {
            return status;
        }

        public List<Content.Tab> getTabs() {
            return tabs;
        }

        public String getTitle() {
            return title;
        }

        public void setAttributes(int attributes) {
            this.attributes = attributes;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }

        public void setEpochBt(long epochBt) {
            this.epochBt = epochBt;
        }

        public void setEpochEt(long epochEt) {
            this.epochEt = epochEt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Exposes getters and no setters, so its five strings come only from the program's popup
     * object in the JSON.
     */
    public class Popup {

        @SerializedName("shortDescription")
        private String shortDescription;
        @SerializedName("description")
        private String description;
        @SerializedName("shortcode")
        private String shortcode;
        @SerializedName("command")
        private String command;
        @SerializedName("labelButton")
        private String labelButton;

        public String getCommand() {
            return command;
        }

        public String getDescription() {
            return description;
        }

        public String getLabelButton() {
            return labelButton;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public String getShortcode() {
            return shortcode;
        }
    }

    /**
     * Static nested, so it can be created without a LiveDetail, unlike Banner, Program and Popup.
     */
    public static class Detail {

        @SerializedName("id")
        private int id;
        @SerializedName("packageGroupId")
        private int packageGroupId;
        @SerializedName("name")
        private String name;
        /**
         * The yes/no style keys here (isFree, isReplay, isDrm, isFavourite, needLogin) arrive as
         * ints, not booleans, so callers test numeric values.
         */
        @SerializedName("isFree")
        private int isFree;
        /**
         * Whole number; no currency or scaling is applied here.
         */
        @SerializedName("price")
        private int price;
        @SerializedName("type")
        private String type;
        @SerializedName("description")
        private String description;
        /**
         * publishedTime and playTimes stay raw strings; no date or number parsing happens in this
         * class.
         */
        @SerializedName("publishedTime")
        private String publishedTime;
        @SerializedName("playTimes")
        private String playTimes;
        @SerializedName("link")
        private String link;
        @SerializedName("coverImage")
        private String coverImage;
        @SerializedName("isReplay")
        private int isReplay;
        @SerializedName("isDrm")
        private int isDrm;
        /**
         * Field, getter, setter and JSON key all use the spelling contenFilter; the annotation
         * string must match the server key exactly for the value to bind.
         */
        @SerializedName("contenFilter")
        private String contenFilter;
        @SerializedName("isFavourite")
        private int isFavourite;
        @SerializedName("rangeTime")
        private int rangeTime;
        @SerializedName("limitDevice")
        private int limitDevice;
        @SerializedName("partnerType")
        private String partnerType;
        @SerializedName("needLogin")
        private int needLogin;
        @SerializedName("shortcutKeyboard")
        private String shortcutKeyboard;

        public String getContenFilter() {
            return contenFilter;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public int getIsDrm() {
            return isDrm;
        }

        public int getIsFavourite() {
            return isFavourite;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getIsReplay() {
            return isReplay;
        }

        public int getLimitDevice() {
            return limitDevice;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public int getNeedLogin() {
            return needLogin;
        }

        public int getPackageGroupId() {
            return packageGroupId;
        }

        public String getPartnerType() {
            return partnerType;
        }

        public String getPlayTimes() {
            return playTimes;
        }

        public int getPrice() {
            return price;
        }

        public String getProgramImage() {
            return programImage;
        }

        public String getPublishedTime() {
            return publishedTime;
        }

        public int getRangeTime() {
            return rangeTime;
        }

        public String getShortcutKeyboard() {
            return shortcutKeyboard;
        }

        public String getType() {
            return type;
        }

        /**
         * Declared after the getters, but position in the class has no effect: Gson binds it
         * through its annotation like every other field, and getProgramImage above can read it.
         */
        @SerializedName("programImage")
        private String programImage;

        public void setContenFilter(String contenFilter) {
            this.contenFilter = contenFilter;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDrm(int isDrm) {
            this.isDrm = isDrm;
        }

        public void setIsFavourite(int isFavourite) {
            this.isFavourite = isFavourite;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public void setIsReplay(int isReplay) {
            this.isReplay = isReplay;
        }

        public void setLimitDevice(int limitDevice) {
            this.limitDevice = limitDevice;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedLogin(int needLogin) {
            this.needLogin = needLogin;
        }

        public void setPackageGroupId(int packageGroupId) {
            this.packageGroupId = packageGroupId;
        }

        public void setPartnerType(String partnerType) {
            this.partnerType = partnerType;
        }

        public void setPlayTimes(String playTimes) {
            this.playTimes = playTimes;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setProgramImage(String programImage) {
            this.programImage = programImage;
        }

        public void setPublishedTime(String publishedTime) {
            this.publishedTime = publishedTime;
        }

        public void setRangeTime(int rangeTime) {
            this.rangeTime = rangeTime;
        }

        public void setShortcutKeyboard(String shortcutKeyboard) {
            this.shortcutKeyboard = shortcutKeyboard;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
