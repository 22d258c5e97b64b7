/*
 * Holds one content item parsed from JSON by Gson, supports Java serialization, and draws the
 * item's corner labels onto a card. The Gson annotations map response keys onto fields, and
 * unannotated fields such as preId, vtPage or isSelected carry client-side state set through
 * setters. The raw JsonElement in Ap is blanked during the default serialization pass, then
 * written and read back as JSON text by the writeObject and readObject pair. initLabel hides six
 * ImageView slots in a RelativeLayout and records this item in a shared weak map as the layout's
 * owner. It then loads each label image with Glide into the slot named by the label's position,
 * sizes it from the image's shape, and caches that size on the Label for later binds.
 */
package com.seltevo.tv360.network.dto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import i2.c_2;

import j2.d_2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import l2.e_2;

import utils.DeviceUtils;
import utils.ScreenUtils;

/**
 * Gson fills the annotated fields from a response, using the no-argument constructor near the
 * bottom. The other constructors fill only a few fields, for items built in code.
 */
public class Content implements Serializable {
    /**
     * Raw JSON tree for this item. writeObject keeps it out of the default field pass and writes
     * it separately as text, and readObject parses it back.
     */
    private JsonElement Ap;
    /**
     * Read and written only through isInitLabel and setInitLabel. The initLabel method of the same
     * name never consults it.
     */
    private boolean initLabel = false;
    /**
     * Read inside initLabel's resource callback to pick the smaller label edge: 8 dp instead of 14
     * dp on phones, and 12 dp instead of 18 dp on tablets.
     */
    private boolean smallLabel = false;
    /**
     * notificationItem, eventRemind, fromSearch and isSelected have no JSON key annotation. They
     * are set after parsing through their setters and are read only by their getters in this
     * class.
     */
    private boolean notificationItem;
    private boolean eventRemind = false;
    private boolean fromSearch = false;
    private boolean isSelected = false;
    @SerializedName("isExpire")
    private boolean isExpire;
    private String querrySuggest;
    @SerializedName("userName")
    private String mUserName;
    private String preId;
    private String vtPage;
    private String vtZone;
    private String vtTab;
    private String col;
    @SerializedName("getMoreContentId")
    private String getMoreContentId;
    private String bannerId;
    /**
     * Public as well as exposed through isWatchNow and setWatchNow, so callers can change it
     * either way and both see the same value.
     */
    public boolean watchNow = false;
    private String Pt;
    private String At;
    private String Ai;
    private boolean isReminded;
    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("urlImage")
    private String urlImage;
    @SerializedName("seasonNumber")
    private int seasonNumber;
    private int currentPrevPage;
    @SerializedName("pageCurrent")
    private int pageCurrent;
    private int currentNextPage;
    @SerializedName("eventStatus")
    private int eventStatus;
    @SerializedName("epochBt")
    private long epochBt;
    @SerializedName("epochEt")
    private long epochEt;

    @SerializedName("actors")
    private String actors;

    @SerializedName("message")
    private String message;

    @SerializedName("link")
    private String link;

    @SerializedName("categories")
    private List<Category> categories;

    @SerializedName("slug")
    private String slug;

    @SerializedName("tab")
    private List<Tab> tabs;

    @SerializedName("country")
    private String country;

    @SerializedName("yearOfProduct")
    private String yearOfProduct;

    @SerializedName("awards")
    private String awards;

    /**
     * Filled from the plural key attributes. The singular key attribute fills the separate
     * liveAttribute field further down, so the two values never overwrite each other.
     */
    @SerializedName("attributes")
    private int attribute;

    @SerializedName("isAddWatchLater")
    private int isAddWatchLater;

    @SerializedName("isDownload")
    private int isDownload;

    @SerializedName("isDrm")
    private int isDrm;

    @SerializedName("rangeTime")
    private int rangeTime;

    @SerializedName("horizontalImage")
    private String horizontalImage;

    /**
     * Compared with 1 in initLabel, where a label with id 11 is drawn only when this equals 1. Any
     * other value, including the default 0, skips that label.
     */
    @SerializedName("isReplay")
    private int isReplay;

    @SerializedName("resolution")
    private String resolution;

    @SerializedName("retailStatus")
    private int retailStatus;

    @SerializedName("sentTime")
    private String sentTime;

    @SerializedName("limitDevice")
    private int limitDevice;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("finishTime")
    private String finishTime;
    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("coverImage")
    private String coverImage;
    @SerializedName("needLogin")
    private int needLogin;
    @SerializedName("isFree")
    private int isFree;
    @SerializedName("itemId")
    private int itemId;
    @SerializedName("isFavourite")
    private int isFavourite;
    @SerializedName("coverImageH")
    private String coverImageH;
    @SerializedName("duration")
    private int duration;
    @SerializedName("position")
    private int position;
    @SerializedName("childId")
    private int childId;
    @SerializedName("programId")
    private int programId;
    @SerializedName("publishedTime")
    private String publishedTime;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("imdb")
    private String imdb;
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("channel_name")
    private String channelName;
    @SerializedName("playTimes")
    private String playTimes;
    @SerializedName("description")
    private String description;
    @SerializedName("previewImage")
    private String previewImage;
    /**
     * Filled from the key type, while itemType below comes from itemType. Both use the same enum,
     * and each stays null when its key is absent or names no constant.
     */
    @SerializedName("type")
    private Type type;
    @SerializedName("label")
    private List<Label> labels;

    /**
     * Kept as the raw response string. getWatchTime converts it to a whole number on every call
     * instead of storing an int.
     */
    @SerializedName("watchTime")
    private String watchTime;
    @SerializedName("trailerId")
    private int trailerId;
    /**
     * Separate from attribute above: this field takes the singular JSON key, and getLiveAttribute
     * returns it.
     */
    @SerializedName("attribute")
    private int liveAttribute;
    @SerializedName("itemType")
    private Type itemType;
    @SerializedName("campaignId")
    private String campaignId;
    @SerializedName("alias")
    private String alias;
    @SerializedName("infos")
    private List<Info> infos;
    @SerializedName("contentFilter")
    private String contentFilter;
    @SerializedName("fullName")
    private String fullNameContent;
    @SerializedName("packageGroupId")
    private int packageGroupId;
    @SerializedName("isRead")
    private String isRead;
    @SerializedName("avatarImage")
    private String mAvatarImage;
    @SerializedName("userAvatarImage")
    private String mUserAvatarImage;
    @SerializedName("userId")
    private String mUserId;
    @SerializedName("remainingStr")
    private String mRemainingStr;
    @SerializedName("parentId")
    private String mParentId;
    @SerializedName("partId")
    private String mPartId;
    @SerializedName("tag")
    private String tag;
    @SerializedName("durationPercent")
    private int durationPercent;
    @SerializedName("durationStr")
    private String durationStr;
    @SerializedName("status")
    private int mStatus;
    @SerializedName("elementId")
    private String elementId;
    /**
     * Distinct from publishedTime. This one is filled from the snake_case key published_time and
     * returned by getPublishedTimeSearch.
     */
    @SerializedName("published_time")
    private String publishedTimeSearch;
    public enum Type {
        @SerializedName("SURVEY")
        SURVEY,
        @SerializedName("GAME")
        GAME,
        @SerializedName("HREF")
        HREF,
        @SerializedName("FILM")
        FILM,
        @SerializedName("LIVETV")
        LIVETV,
        @SerializedName("VOD")
        VOD,
        @SerializedName("TVSHOW")
        TVSHOW,
        @SerializedName("EPISODE")
        EPISODE,
        @SerializedName("EVENT")
        EVENT,
        @SerializedName("LIVECAM")
        LIVECAME,
        @SerializedName("TOPIC")
        TOPIC,
        @SerializedName("CATEGORY")
        CATEGORY,
        @SerializedName("PROFILE")
        PROFILE,
        @SerializedName("PLAYLIST")
        PLAYLIST,
        @SerializedName("USER_PLAYLIST")
        USER_PLAYLIST,
        @SerializedName("FOLLOW")
        FOLLOW,
        @SerializedName("CHANNEL")
        CHANNEL,
        @SerializedName("LIVE")
        LIVE,
        @SerializedName("USER_LIVE")
        USER_LIVE,
        @SerializedName("LINK")
        LINK,
        @SerializedName("SEARCH")
        SEARCH;

        /**
         * Turns a stored or received string back into a constant without throwing. Callers must
         * handle a null result.
         */
        public static Type fromString(final String string) {
            // A null reference and the literal text null in any case, such as NULL, both give null
            // without logging.
            if (string == null || "null".equalsIgnoreCase(string)) {
                return null;
            }
            try {
                // valueOf is exact and case-sensitive: FILM gives FILM, but film or an unknown
                // name throws IllegalArgumentException, which is logged at SEVERE before null is
                // returned.
                return valueOf(string);
            } catch (final IllegalArgumentException e) {
                Logger.getAnonymousLogger().log(Level.SEVERE, "an exception was thrown", e);
                return null;
            }
        }
    }

    /**
     * Builds an item from id, name and description only. Every other field keeps its Java default:
     * 0, false or null.
     */
    public Content(int id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public String getActors() {
        return actors;
    }

    public String getAi() {
        return Ai;
    }

    public String getAlias() {
        return alias;
    }

    public JsonElement getAp() {
        return Ap;
    }

    public String getAt() {
        return At;
    }

    public int getAttribute() {
        return attribute;
    }

    public String getAvatarImage() {
        return mAvatarImage;
    }

    public String getAwards() {
        return awards;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChildId() {
        return childId;
    }

    public String getCol() {
        return col;
    }

    public String getContentFilter() {
        return contentFilter;
    }

    public String getCountry() {
        return country;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getCoverImageH() {
        return coverImageH;
    }

    public int getCurrentNextPage() {
        return currentNextPage;
    }

    public int getCurrentPrevPage() {
        return currentPrevPage;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public int getDurationPercent() {
        return durationPercent;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public String getElementId() {
        return elementId;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getEpochBt() {
        return epochBt;
    }

    public long getEpochEt() {
        return epochEt;
    }

    public int getEventStatus() {
        return eventStatus;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getFullNameContent() {
        return fullNameContent;
    }

    public String getGetMoreContentId() {
        return getMoreContentId;
    }

    public String getHorizontalImage() {
        return horizontalImage;
    }

    public int getId() {
        return id;
    }

    public String getImdb() {
        return imdb;
    }

    public List<Info> getInfos() {
        return infos;
    }

    public int getIsAddWatchLater() {
        return isAddWatchLater;
    }

    public int getIsDownload() {
        return isDownload;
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

    public String getIsRead() {
        return isRead;
    }

    public int getIsReplay() {
        return isReplay;
    }

    public int getItemId() {
        return itemId;
    }

    public Type getItemType() {
        return itemType;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public int getLimitDevice() {
        return limitDevice;
    }

    public String getLink() {
        return link;
    }

    public int getLiveAttribute() {
        return liveAttribute;
    }

    public String getMessage() {
        return message;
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

    public int getPageCurrent() {
        return pageCurrent;
    }

    public String getPlayTimes() {
        return playTimes;
    }

    public int getPosition() {
        return position;
    }

    public String getPreId() {
        return preId;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public int getProgramId() {
        return programId;
    }

    public String getPt() {
        return Pt;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public String getPublishedTimeSearch() {
        return publishedTimeSearch;
    }

    public String getQuerrySuggest() {
        return querrySuggest;
    }

    public int getRangeTime() {
        return rangeTime;
    }

    public String getRef() {
        return ref;
    }

    public String getResolution() {
        return resolution;
    }

    public int getRetailStatus() {
        return retailStatus;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getSlug() {
        return slug;
    }

    public String getStartTime() {
        return startTime;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTrailerId() {
        return trailerId;
    }

    public Type getType() {
        return type;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getVtPage() {
        return vtPage;
    }

    public String getVtTab() {
        return vtTab;
    }

    public String getVtZone() {
        return vtZone;
    }

    /**
     * Parses watchTime as a float and truncates toward zero, so 12.9 gives 12 and -3.7 gives -3. A
     * null or non-numeric string makes Float.valueOf throw and the catch returns 0. Values beyond
     * the int range clamp in the cast, so 1e10 gives 2147483647.
     */
    public int getWatchTime() {
        try {
            return (int) Float.valueOf(this.watchTime).floatValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public String getYearOfProduct() {
        return yearOfProduct;
    }

    public String getmAvatarImage() {
        return mAvatarImage;
    }

    /**
     * Marked nullable because parentId may be missing from the response, which leaves this field
     * null.
     */
    @Nullable
    public String getmParentId() {
        return mParentId;
    }

    public String getmPartId() {
        return mPartId;
    }

    public String getmRemainingStr() {
        return mRemainingStr;
    }

    public int getmStatus() {
        return mStatus;
    }

    public String getmUserAvatarImage() {
        return mUserAvatarImage;
    }

    public String getmUserId() {
        return mUserId;
    }

    public String getmUserName() {
        return mUserName;
    }

    /**
     * An ordinary serialized field even though it is declared after the getters. getTitle and
     * setTitle use it, while the six-argument constructor puts its title argument into name
     * instead.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("ref")
    private String ref;

    /**
     * Used by Gson when parsing and by callers that then fill the item through setters.
     */
    public Content() {
    }

    /**
     * The item whose labels were last bound to each layout, so that late loads of an earlier item
     * are ignored.
     */
    private static final Map<RelativeLayout, Content> BOUND_ITEMS = new WeakHashMap<>();

    /**
     * Sets Ap to null for the default field pass so the JsonElement tree itself never reaches
     * defaultWriteObject. Its JSON text, or null, is then appended as one extra object after the
     * default fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        JsonElement ap = Ap;
        Ap = null;
        try {
            out.defaultWriteObject();
        } finally {
            // Restores Ap even when the default write throws, so serializing never leaves this
            // live object without its payload.
            Ap = ap;
        }
        // Comes after the default fields; readObject must read them in the same order for the
        // stream to line up.
        out.writeObject(ap == null ? null : ap.toString());
    }

    /**
     * Reads the default fields first, matching writeObject, then the extra string. A non-null
     * string is parsed back into a JsonElement tree, and a null string leaves Ap null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            String ap = (String) in.readObject();
            Ap = ap == null ? null : new JsonParser().parse(ap);
        } catch (OptionalDataException e) {
            Ap = null;
        }
    }

    /**
     * Fills name from title, coverImage from urlImage, mAvatarImage and mUserName directly, and
     * publishedTime from time.
     */
    public Content(String title, String urlImage, String mAvatarImage, String userId, String userName, String time) {
        this.name = title;
        this.coverImage = urlImage;
        this.mAvatarImage = mAvatarImage;
        this.mUserName = userName;
        this.publishedTime = time;
    }

    /**
     * Fills id, name, mUserName, coverImage and publishedTime. The urlImage argument goes into
     * mAvatarImage rather than the urlImage field.
     */
    public Content(int id, String name, String coverImage, String urlImage, String likes, String subscribers, String publishedTime, String userId, String mUserName, String tag, int total) {
        this.id = id;
        this.name = name;
        this.mUserName = mUserName;
        this.mAvatarImage = urlImage;
        this.coverImage = coverImage;
        this.publishedTime = publishedTime;
    }

    /**
     * Fills name and publishedTime from their arguments.
     */
    public Content(String name, String urlAvatar, String coverImage, String publishedTime) {
        this.name = name;
        this.publishedTime = publishedTime;
    }

    /**
     * Fills name from title and coverImage from its argument.
     */
    public Content(String title, String coverImage, Integer userId, String userName, int views) {
        this.name = title;
        this.coverImage = coverImage;
    }

    public boolean isEventRemind() {
        return eventRemind;
    }

    public boolean isExpire() {
        return isExpire;
    }

    /**
     * Returns the same int as getIsFavourite rather than a boolean, so callers compare the value
     * numerically.
     */
    public int isFavourite() {
        return isFavourite;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }

    public boolean isInitLabel() {
        return initLabel;
    }

    public boolean isNotificationItem() {
        return notificationItem;
    }

    public boolean isReminded() {
        return isReminded;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSmallLabel() {
        return smallLabel;
    }

    public boolean isWatchNow() {
        return watchNow;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setAi(String ai) {
        this.Ai = ai;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAp(JsonElement ap) {
        this.Ap = ap;
    }


    public void setAt(String at) {
        this.At = at;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setAvatarImage(String avatarImage) {
        this.mAvatarImage = avatarImage;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public void setCol(String col) {
        this.col = col;
    }

    public void setContentFilter(String contentFilter) {
        this.contentFilter = contentFilter;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCoverImageH(String coverImageH) {
        this.coverImageH = coverImageH;
    }

    public void setCurrentNextPage(int currentNextPage) {
        this.currentNextPage = currentNextPage;
    }

    public void setCurrentPrevPage(int currentPrevPage) {
        this.currentPrevPage = currentPrevPage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationPercent(int durationPercent) {
        this.durationPercent = durationPercent;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEpochBt(long epochBt) {
        this.epochBt = epochBt;
    }

    public void setEpochEt(long epochEt) {
        this.epochEt = epochEt;
    }

    public void setEventRemind(boolean eventRemind) {
        this.eventRemind = eventRemind;
    }

    public void setEventStatus(int eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    public void setFullNameContent(String fullNameContent) {
        this.fullNameContent = fullNameContent;
    }

    public void setGetMoreContentId(String getMoreContentId) {
        this.getMoreContentId = getMoreContentId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImdb(String imdb) {
        this.imdb = imdb;
    }

    public void setInitLabel(boolean initLabel) {
        this.initLabel = initLabel;
    }

    public void setIsAddWatchLater(int isAddWatchLater) {
        this.isAddWatchLater = isAddWatchLater;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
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

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setIsReminded(boolean reminded) {
        isReminded = reminded;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemType(Type itemType) {
        this.itemType = itemType;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public void setLimitDevice(int limitDevice) {
        this.limitDevice = limitDevice;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }

    public void setNotificationItem(boolean notificationItem) {
        this.notificationItem = notificationItem;
    }

    public void setPackageGroupId(int packageGroupId) {
        this.packageGroupId = packageGroupId;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    public void setPlayTimes(String playTimes) {
        this.playTimes = playTimes;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setPt(String pt) {
        this.Pt = pt;
    }

    public void setPublishedTime(String publishedTime) {
        this.publishedTime = publishedTime;
    }

    public void setPublishedTimeSearch(String publishedTimeSearch) {
        this.publishedTimeSearch = publishedTimeSearch;
    }

    public void setQuerrySuggest(String querrySuggest) {
        this.querrySuggest = querrySuggest;
    }

    public void setRangeTime(int rangeTime) {
        this.rangeTime = rangeTime;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSmallLabel(boolean smallLabel) {
        this.smallLabel = smallLabel;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTrailerId(int trailerId) {
        this.trailerId = trailerId;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public void setVtPage(String vtPage) {
        this.vtPage = vtPage;
    }

    public void setVtTab(String vtTab) {
        this.vtTab = vtTab;
    }

    public void setVtZone(String vtZone) {
        this.vtZone = vtZone;
    }

    public void setWatchNow(boolean watchNow) {
        this.watchNow = watchNow;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public void setYearOfProduct(String yearOfProduct) {
        this.yearOfProduct = yearOfProduct;
    }

    public void setmAvatarImage(String mAvatarImage) {
        this.mAvatarImage = mAvatarImage;
    }

    public void setmParentId(@Nullable String mParentId) {
        this.mParentId = mParentId;
    }

    public void setmPartId(String mPartId) {
        this.mPartId = mPartId;
    }

    public void setmRemainingStr(String mRemainingStr) {
        this.mRemainingStr = mRemainingStr;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setmUserAvatarImage(String mUserAvatarImage) {
        this.mUserAvatarImage = mUserAvatarImage;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }
    /**
     * One overlay badge on a card. path is the image source handed to Glide, position picks one of
     * six slots, display picks the sizing rule, and paramHeight with pramWidth cache the pixel
     * size worked out after the first load.
     */
    public class Label implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("path")
        private String path;
        /**
         * Matched against six slot names in initLabel. A null value, a value without an
         * underscore, or words outside the known set leave the badge undrawn.
         */
        @SerializedName("position")
        private String position;
        /**
         * 0 fixes the height and scales the width, 1 fixes the width and scales the height, and 2
         * makes a square. Any other value keeps the view's current size but still shows the image.
         */
        @SerializedName("display")
        private int display;
        @SerializedName("padding")
        private String padding;
        @SerializedName("activePath")
        private String activePath;
        /**
         * Pixel height and width written by initLabel once the image has loaded. Both must be
         * above zero for a later bind to size the view before loading; while either is 0 the
         * slower measuring path runs.
         */
        private int paramHeight;
        private int pramWidth;

        public Label(int id, String path, String position, int display, String padding, String activePath){
            this.id = id;
            this.path = path;
            this.position = position;
            this.display = display;
            this.padding = padding;
            this.activePath = activePath;
        }

        public String getActivePath() {
            return activePath;
        }

        public int getDisplay() {
            return display;
        }

        public int getId() {
            return id;
        }

        public String getPadding() {
            return padding;
        }

        public int getParamHeight() {
            return paramHeight;
        }

        public String getPath() {
            return path;
        }

        public String getPosition() {
            return position;
        }

        public int getPramWidth() {
            return pramWidth;
        }

        public void setActivePath(String activePath) {
            this.activePath = activePath;
        }

        public void setDisplay(int display) {
            this.display = display;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPadding(String padding) {
            this.padding = padding;
        }

        public void setParamHeight(int paramHeight) {
            this.paramHeight = paramHeight;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPramWidth(int pramWidth) {
            this.pramWidth = pramWidth;
        }
    }
    /**
     * An id, name and numeric type triple from the infos list, read-only once parsed.
     */
    public class Info implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private int type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Unlike Info and Category, this entry's id and type are strings, and setters allow them to be
     * changed after parsing.
     */
    public class Tab implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("type")
        private String type;
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * An id and name pair from the categories list, read-only once parsed.
     */
    public class Category implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The layout must have at least six children, each an ImageView, at indexes 0 to 5. All six
     * are hidden first so a recycled card shows none of the previous item's badges before the new
     * ones arrive.
     */
    public void initLabel(final Context mContext, RelativeLayout relativeLayout) {
        for (int i = 0; i < 6; i++) {
            ImageView mImageView = (ImageView) relativeLayout.getChildAt(i);
            mImageView.setVisibility(View.GONE);
        }
        // If a card bound to item A is rebound to item B before A's badge finishes loading, the
        // map now holds B. A's callbacks then return without touching the view that now shows B.
        BOUND_ITEMS.put(relativeLayout, this);
        // With no label list, every slot simply stays hidden after the loop above.
        if (getLabels() != null) {
            for (int i = 0; i < labels.size(); i++) {
                // Only the first six labels are drawn; the else branch below stops the loop at the
                // seventh, matching the six available slots.
                if (i <6) {
                    Label label = labels.get(i);
                    ImageView mImageView = null;
                    final String path = label.getPath();
                    final ImageView finalChild;
                    // A label without a path is skipped and its slot stays hidden.
                    if (path != null) {
                        if (label.getId() == 11 && getIsReplay() != 1) {// replay status
                            continue;
                        }
                        if (label.getPosition() == null) {
                            continue;
                        }
                        // position has the form "<top|bottom>_<left|center|right>"
                        String[] arr = label.getPosition().split("_");
                        // A position with no underscore, such as top, splits into one part and is
                        // skipped. Extra parts, as in top_left_x, are ignored.
                        if (arr.length < 2) {
                            continue;
                        }
                        // Slot indexes are top left 0, top center 1 and top right 2, then bottom
                        // left 3, bottom right 4 and bottom center 5. Unknown words leave
                        // mImageView null, and the else branch further down skips the label.
                        if ("top".equals(arr[0])) {
                            switch (arr[1]) {
                                case "left":
                                    mImageView = (ImageView) relativeLayout.getChildAt(0);
                                    break;
                                case "center":
                                    mImageView = (ImageView) relativeLayout.getChildAt(1);
                                    break;
                                case "right":
                                    mImageView = (ImageView) relativeLayout.getChildAt(2);
                                    break;
                            }
                        } else if ("bottom".equals(arr[0])) {
                            switch (arr[1]) {
                                case "center":
                                    mImageView = (ImageView) relativeLayout.getChildAt(5);
                                    break;
                                case "left":
                                    mImageView = (ImageView) relativeLayout.getChildAt(3);
                                    break;
                                case "right":
                                    mImageView = (ImageView) relativeLayout.getChildAt(4);
                                    break;
                            }
                        }
                        if (mImageView != null) {
                            finalChild = mImageView;
                            // params is the view's own LayoutParams object and is changed in
                            // place. setLayoutParams is still called afterwards so a new layout
                            // pass picks up the new size.
                            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                            // Fast path for a label whose size was cached by an earlier
                            // onResourceReady. The view gets its final size and becomes visible
                            // before loading, and Glide writes the image straight into it.
                            if (label.getPramWidth() > 0 && label.getParamHeight() > 0) {
                                params.height = label.getParamHeight();
                                params.width = label.getPramWidth();
                                finalChild.setVisibility(View.VISIBLE);
                                finalChild.setLayoutParams(params);
                                Glide.c(mContext).b(mContext).b(path)
                                        .into(finalChild);
                            } else {
                                // First bind of this label: the view stays hidden while loading.
                                // The anonymous target below shows it only once the drawable's
                                // shape is known and the size can be worked out.
                                RequestBuilder<Drawable> crossFadeEnabled = Glide.c(mContext).b(mContext).b(path);
                                crossFadeEnabled.into(new c_2<Drawable>() {
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                        // this is called when imageView is cleared on lifecycle call or for some other reason.
                                        // if you are referencing the bitmap somewhere else too other than this imageView
                                        // clear it here as you can no longer have the bitmap
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        if (BOUND_ITEMS.get(relativeLayout) != Content.this) {
                                            return;
                                        }
                                        finalChild.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable d_2<? super Drawable> transition) {
                                        // Guards against a recycled card: only the item last bound
                                        // to this layout may change it. A stale result is dropped
                                        // without being shown.
                                        if (BOUND_ITEMS.get(relativeLayout) != Content.this) {
                                            return;
                                        }
                                        // The drawable is set before resizing. PX is the fixed
                                        // edge in pixels: 18 dp, or 12 dp when small, on tablets,
                                        // and 14 dp, or 8 dp when small, on phones.
                                        finalChild.setImageDrawable(resource);
                                        int PX = (int) (DeviceUtils.isTablet(mContext) ?
                                                (smallLabel ? ScreenUtils.dpToPx(12, mContext) : ScreenUtils.dpToPx(18, mContext)) :
                                                (smallLabel ? ScreenUtils.dpToPx(8, mContext) : ScreenUtils.dpToPx(14, mContext))
                                        );
                                        // Multiplying before dividing keeps precision. With PX 42
                                        // and a 120 by 40 drawable, height is 42 and width is 42 *
                                        // 120 / 40 = 126. For a 100 by 33 drawable, 4200 / 33
                                        // truncates to 127.
                                        if (label.getDisplay() == 0) {
                                            params.height = PX;
                                            params.width = PX * resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                                            // Caching the computed size on the label lets the next
                                            // initLabel call for it take the fast path above,
                                            // skipping the measuring step.
                                            label.setPramWidth(params.width);
                                            label.setParamHeight(params.height);
                                        } else if (label.getDisplay() == 1) {
                                            params.width = PX;
                                            params.height = PX * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                                            label.setPramWidth(params.width);
                                            label.setParamHeight(params.height);
                                        } else if (label.getDisplay() == 2) {
                                            params.height = PX;
                                            params.width = PX;
                                            label.setPramWidth(PX);
                                            label.setParamHeight(params.height);
                                        }
                                        // Reached for every display value. For values other than
                                        // 0, 1 or 2, params keeps the size it already had, nothing
                                        // is cached, and the view is still shown.
                                        finalChild.setVisibility(View.VISIBLE);
                                        finalChild.setLayoutParams(params);
                                    }
                                }, null, crossFadeEnabled, e_2.a);
                            }
                        } else {
                            // No slot matched the position text, so this label is dropped and the
                            // loop moves on to the next one.
                            continue;
                        }
                    }
                } else {
                    // Stops at the seventh label. Labels past index 5 are never considered, even
                    // when earlier ones were skipped.
                    break;
                }
            }
        }
    }
}
