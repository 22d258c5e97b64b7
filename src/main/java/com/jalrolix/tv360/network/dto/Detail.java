/*
 * Holds one content item's descriptive data, such as name, description, link, images, counters,
 * owner and publish time, parsed by Gson from the JSON keys given in @SerializedName. Every member
 * is a plain getter or setter with no checks, so missing keys leave strings and objects null and
 * numbers 0. The class implements Serializable, so a Detail can also pass through Java
 * serialization, which writes its nested owner and suggest_package_id value along with it.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Detail implements Serializable {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("link")
    private String mLink;

    @SerializedName("duration")
    private String mDuration;

    /**
     * Parsed into the Content.Type enum; a JSON value Gson cannot match to a constant leaves this
     * null.
     */
    @SerializedName("type")
    private Content.Type mType;

    /**
     * Counts such as play_times, likeCount and dislikeCount arrive as strings, so arithmetic on
     * them needs parsing first, while watchTime and show_times are numeric longs.
     */
    @SerializedName("play_times")
    private String mPlayTimes;

    /**
     * The initializer sets 0, the same as the int default, so an absent "isFavourite" key reads 0
     * either way.
     */
    @SerializedName("isFavourite")
    private int mIsFavourite = 0;

    @SerializedName("likeCount")
    private String mLikeCount;

    @SerializedName("dislikeCount")
    private String mDisLikeCount;

    @SerializedName("publishedTime")
    private String mPublishedTime;

    /**
     * Java serialization of a Detail also writes this Owner, so it succeeds only when the Owner
     * instance is serializable or null.
     */
    @SerializedName("owner")
    private Owner mOwner;

    @SerializedName("coverImage")
    private String mCoverImage;

    @SerializedName("previewImage")
    private String mPreviewImage;

    @SerializedName("watchTime")
    private long mWatchTime;

    @SerializedName("show_times")
    private long mShowTimes;

    @SerializedName("position")
    private int mPosition;

    /**
     * Typed Object, so Gson keeps whatever JSON shape arrives: a string as String, a number as
     * Double, an object as a map and an array as a list; callers must check the type before
     * casting.
     */
    @SerializedName("suggest_package_id")
    private Object mSuggestPackageId;

    @SerializedName("status")
    private String status;

    @SerializedName("avatarImage")
    private String avatarImage;

    @SerializedName("reason")
    private String reason;


    public String getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public String getCoverImage() {
        return mCoverImage;
    }

    public void setCoverImage(String coverImage) {
        mCoverImage = coverImage;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int getIsFavourite() {
        return mIsFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        mIsFavourite = isFavourite;
    }

    public String getLikeCount() {
        return mLikeCount;
    }

    public void setLikeCount(String likeCount) {
        mLikeCount = likeCount;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Owner getOwner() {
        return mOwner;
    }

    public void setOwner(Owner owner) {
        mOwner = owner;
    }

    public String getPlayTimes() {
        return mPlayTimes;
    }

    public void setPlayTimes(String playTimes) {
        mPlayTimes = playTimes;
    }

    public String getPreviewImage() {
        return mPreviewImage;
    }

    public void setPreviewImage(String previewImage) {
        mPreviewImage = previewImage;
    }


    public String getPublishedTime() {
        return mPublishedTime;
    }

    public void setPublishedTime(String publishedTime) {
        mPublishedTime = publishedTime;
    }

    public void setmShowTimes(long showTimes) {
        mShowTimes = showTimes;
    }

    public Object getSuggestPackageId() {
        return mSuggestPackageId;
    }

    public void setSuggestPackageId(Object suggestPackageId) {
        mSuggestPackageId = suggestPackageId;
    }

    public Content.Type getType() {
        return mType;
    }

    public void setType(Content.Type type) {
        mType = type;
    }

    public String getmDisLikeCount() {
        return mDisLikeCount;
    }

    public void setmDisLikeCount(String mDisLikeCount) {
        this.mDisLikeCount = mDisLikeCount;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public long getWatchTime() {
        return mWatchTime;
    }

    public long getmShowTimes() {
        return mShowTimes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
