/*
 * Models a live detail payload as three nested objects, program, banner and detail, each read by
 * Gson from the key named in its @SerializedName, plus two local flags for comments and donations.
 * Program adds a list of Content.Tab and an optional Popup; Banner repeats most of Program's
 * scalar keys; Detail carries link, images, pricing and access values. Program, Detail, Banner and
 * Popup are non-static inner classes with getters and setters only, so their values change only
 * through deserialization or the setters.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveDetail {
    @SerializedName("program")
    private Program program;
    @SerializedName("banner")
    private Banner banner;
    @SerializedName("detail")
    private Detail detail;

    /**
     * Returns null when the payload had no "detail" key; the same holds for getProgram and
     * getBanner with their keys.
     */
    public Detail getDetail() {
        return detail;
    }

    public Program getProgram() {
        return program;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    private boolean isCommentEnabled = false;
    /**
     * Same as isCommentEnabled: no annotation, default false, set through setDonationEnabled.
     */
    private boolean isDonationEnabled = false;

    public boolean isCommentEnabled() {
        return isCommentEnabled;
    }

    public void setCommentEnabled(boolean commentEnabled) {
        isCommentEnabled = commentEnabled;
    }

    public boolean isDonationEnabled() {
        return isDonationEnabled;
    }

    public void setDonationEnabled(boolean donationEnabled) {
        isDonationEnabled = donationEnabled;
    }

    /**
     * Program holds the "program" object; epochBt and epochEt are read as longs, so values past
     * the int range parse without overflow, while status, position, attributes and countDown are
     * ints whose meaning this class does not interpret.
     */
    public class Program {
        @SerializedName("id") private int id;
        @SerializedName("title") private String title;
        @SerializedName("message") private String message;
        @SerializedName("epochBt") private long epochBt;
        @SerializedName("epochEt") private long epochEt;
        @SerializedName("status") private int status;
        @SerializedName("position") private int position;
        @SerializedName("attributes") private int attributes;
        @SerializedName("countDown") private int countDown;
        @SerializedName("name") private String name;
        @SerializedName("messageNotice") private String messageNotice;
        @SerializedName("messageStream") private String messageStream;
        @SerializedName("messageTimeBegin") private String messageTimeBegin;
        @SerializedName("description") private String description;
        /**
         * The JSON key is "tab" while the field and getter are plural; the list is null when the
         * key is missing.
         */
        @SerializedName("tab") private List<Content.Tab> tabs;
        /**
         * Nested Popup object, null when the payload has no "popup" key.
         */
        @SerializedName("popup") private Popup popup;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public long getEpochBt() {
            return epochBt;
        }

        public long getEpochEt() {
            return epochEt;
        }

        public int getStatus() {
            return status;
        }

        public int getPosition() {
            return position;
        }

        public int getAttributes() {
            return attributes;
        }

        public int getCountDown() {
            return countDown;
        }

        public String getName() {
            return name;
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

        public String getDescription() {
            return description;
        }

        public List<Content.Tab> getTabs() {
            return tabs;
        }

        public Popup getPopup() {
            return popup;
        }

        /**
         * Only some Program fields have setters: title, messageNotice, messageStream,
         * messageTimeBegin, description, tabs and popup can be filled only by deserialization.
         */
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
     * Detail holds the "detail" object; flag-named values such as isFavourite, isFree, isDrm,
     * isReplay and needLogin are ints rather than booleans, so they keep whatever number the
     * payload sends, and a missing key leaves 0.
     */
    public class Detail {
        @SerializedName("id") private int id;
        @SerializedName("name") private String name;
        @SerializedName("link") private String link;
        @SerializedName("description") private String description;
        @SerializedName("isFavourite") private int isFavourite;
        /**
         * Read as a String, not a number, so it holds the payload text exactly as sent.
         */
        @SerializedName("playTimes") private String playTimes;
        @SerializedName("type") private String type;
        /**
         * Both the key and the field are spelled contenFilter; the key string, not the field name,
         * is what Gson matches, so renaming the field is harmless but changing the annotation
         * stops this value from being read.
         */
        @SerializedName("contenFilter") private String contenFilter;
        @SerializedName("isFree") private int isFree;
        @SerializedName("price") private int price;
        @SerializedName("programImage") private String programImage;
        @SerializedName("coverImage") private String coverImage;
        @SerializedName("packageGroupId") private int packageGroupId;
        @SerializedName("isDrm") private int isDrm;
        @SerializedName("isReplay") private int isReplay;
        @SerializedName("rangeTime") private int rangeTime;
        @SerializedName("needLogin") private int needLogin;
        /**
         * Kept as text; no date parsing happens in this class.
         */
        @SerializedName("publishedTime") private String publishedTime;
        @SerializedName("shortcutKeyboard") private String shortcutKeyboard;
        @SerializedName("partnerType") private String partnerType;

        public String getPartnerType() {
            return partnerType;
        }

        public void setPartnerType(String partnerType) {
            this.partnerType = partnerType;
        }

        public String getShortcutKeyboard() {
            return shortcutKeyboard;
        }

        public void setShortcutKeyboard(String shortcutKeyboard) {
            this.shortcutKeyboard = shortcutKeyboard;
        }

        public int getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(int needLogin) {
            this.needLogin = needLogin;
        }

        public int getRangeTime() {
            return rangeTime;
        }

        public void setRangeTime(int rangeTime) {
            this.rangeTime = rangeTime;
        }

        public String getPublishedTime() {
            return publishedTime;
        }

        public void setPublishedTime(String publishedTime) {
            this.publishedTime = publishedTime;
        }

        public int getIsReplay() {
            return isReplay;
        }

        public void setIsReplay(int isReplay) {
            this.isReplay = isReplay;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public String getDescription() {
            return description;
        }

        public int getIsFavourite() {
            return isFavourite;
        }

        public String getPlayTimes() {
            return playTimes;
        }

        public String getType() {
            return type;
        }

        public String getContenFilter() {
            return contenFilter;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getPrice() {
            return price;
        }

        public String getProgramImage() {
            return programImage;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public int getIsDrm() {
            return isDrm;
        }

        public int getPackageGroupId() {
            return packageGroupId;
        }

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

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageGroupId(int packageGroupId) {
            this.packageGroupId = packageGroupId;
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

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Banner holds the "banner" object and uses the same key names as Program for id, name,
     * position, message, epochBt, epochEt, status, attributes and countDown, but has no title,
     * description, tabs or popup.
     */
    public class Banner {
        @SerializedName("id") private int id;
        @SerializedName("name") private String name;
        @SerializedName("position") private int position;
        @SerializedName("message") private String message;
        @SerializedName("epochBt") private long epochBt;
        @SerializedName("epochEt") private long epochEt;
        @SerializedName("status") private int status;
        @SerializedName("attributes") private int attributes;
        @SerializedName("countDown") private int countDown;

        public void setId(int id) {
            this.id = id;
        }

        public int getPosition() {
            return position;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public int getId() {
            return id;
        }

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
     * Popup has only getters, so its five strings can be filled only by deserialization; each
     * stays null when its key is absent.
     */
    public class Popup {
        @SerializedName("description") private String description;
        @SerializedName("shortcode") private String shortcode;
        @SerializedName("shortDescription") private String shortDescription;
        @SerializedName("labelButton") private String labelButton;
        @SerializedName("command") private String command;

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
}
