/*
 * Describes one content item as Gson maps it from JSON: identifiers, name, description, images,
 * link, counters, owner, type and watch figures. It implements Serializable, so a whole instance
 * can go through Java serialization provided the Owner, Content.Type and suggest_package_id values
 * it holds are serializable too. With no serialVersionUID declared, Java derives one from the
 * class structure, so adding or removing fields makes previously serialized copies fail to read
 * back.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Detail implements Serializable {

    @SerializedName("avatarImage")
    private String avatarImage;

    @SerializedName("coverImage")
    private String mCoverImage;

    @SerializedName("description")
    private String mDescription;

    /**
     * Counters such as dislikeCount, likeCount and play_times, and also duration, are Strings:
     * Gson stores either a JSON string or a JSON number here as text, so arithmetic needs parsing
     * first.
     */
    @SerializedName("dislikeCount")
    private String mDisLikeCount;

    @SerializedName("duration")
    private String mDuration;

    @SerializedName("id")
    private String mId;

    /**
     * An int flag, 0 when "isFavourite" is absent; no boolean helper exists, so callers compare
     * the raw value.
     */
    @SerializedName("isFavourite")
    private int mIsFavourite;

    @SerializedName("link")
    private String mLink;

    @SerializedName("likeCount")
    private String mLikeCount;

    @SerializedName("name")
    private String mName;

    @SerializedName("owner")
    private Owner mOwner;

    /**
     * Uses the snake_case key "play_times", as does show_times, while the other keys are
     * camelCase.
     */
    @SerializedName("play_times")
    private String mPlayTimes;

    @SerializedName("previewImage")
    private String mPreviewImage;

    @SerializedName("publishedTime")
    private String mPublishedTime;

    /**
     * The accessors for this field, dislikeCount and show_times keep the m prefix (getmPosition,
     * setmPosition), unlike the other getters.
     */
    @SerializedName("position")
    private int mPosition;

    @SerializedName("reason")
    private String reason;

    @SerializedName("status")
    private String status;

    /**
     * Typed Object, so Gson's default handling stores whatever JSON shape arrives: a String, a
     * Double for numbers, a Boolean, a List, a Map or null.
     */
    @SerializedName("suggest_package_id")
    private Object mSuggestPackageId;

    /**
     * A primitive long, so both watchTime and show_times read back as 0 when absent, never null.
     */
    @SerializedName("watchTime")
    private long mWatchTime;

    @SerializedName("type")
    private Content.Type mType;

    @SerializedName("show_times")
    private long mShowTimes;

    public String getAvatarImage() {
        return avatarImage;
    }

    public String getCoverImage() {
        return mCoverImage;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDuration() {
        return mDuration;
    }

    public String getId() {
        return mId;
    }

    public int getIsFavourite() {
        return mIsFavourite;
    }

    public String getLikeCount() {
        return mLikeCount;
    }

    public String getLink() {
        return mLink;
    }

    public String getName() {
        return mName;
    }

    public Owner getOwner() {
        return mOwner;
    }

    public String getPlayTimes() {
        return mPlayTimes;
    }

    public String getPreviewImage() {
        return mPreviewImage;
    }

    public String getPublishedTime() {
        return mPublishedTime;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public Object getSuggestPackageId() {
        return mSuggestPackageId;
    }

    public Content.Type getType() {
        return mType;
    }

    public long getWatchTime() {
        return mWatchTime;
    }

    public String getmDisLikeCount() {
        return mDisLikeCount;
    }

    public int getmPosition() {
        return mPosition;
    }

    public long getmShowTimes() {
        return mShowTimes;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public void setCoverImage(String coverImage) {
        mCoverImage = coverImage;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setIsFavourite(int isFavourite) {
        mIsFavourite = isFavourite;
    }

    public void setLikeCount(String mLikeCount) {
        this.mLikeCount = mLikeCount;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setOwner(Owner owner) {
        mOwner = owner;
    }

    public void setPlayTimes(String playTimes) {
        mPlayTimes = playTimes;
    }

    public void setPreviewImage(String previewImage) {
        mPreviewImage = previewImage;
    }

    public void setPublishedTime(String publishedTime) {
        mPublishedTime = publishedTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuggestPackageId(Object suggestPackageId) {
        mSuggestPackageId = suggestPackageId;
    }

    public void setType(Content.Type type) {
        mType = type;
    }

    public void setmDisLikeCount(String mDisLikeCount) {
        this.mDisLikeCount = mDisLikeCount;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public void setmShowTimes(long mShowTimes) {
        this.mShowTimes = mShowTimes;
    }
}
