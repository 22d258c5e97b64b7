/*
 * Describes an owner record that Gson reads from JSON, mapping each key onto an m-prefixed field,
 * including a list of Content under "videos". totalViews and followCount are Strings while id and
 * isFollow are ints, so callers must parse the counts before doing arithmetic on them.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Owner {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("avatarImage")
    private String mAvatarImage;

    @SerializedName("totalViews")
    private String mTotalViews;

    @SerializedName("followCount")
    private String mFollowCount;

    /**
     * An int read through getIsFollow and written through setIsFollow, so callers test a number
     * rather than a boolean.
     */
    @SerializedName("isFollow")
    private int mFollow;

    /**
     * The only snake_case key in this class; the annotation must keep that exact form for the
     * value to bind.
     */
    @SerializedName("notification_type")
    private String mNotificationType;

    @SerializedName("videos")
    private List<Content> mVideos;

    public String getAvatarImage() {
        return mAvatarImage;
    }

    public String getFollowCount() {
        return mFollowCount;
    }

    public int getId() {
        return mId;
    }

    public int getIsFollow() {
        return mFollow;
    }

    public String getName() {
        return mName;
    }

    public String getNotificationType() {
        return mNotificationType;
    }

    public List<Content> getVideos() {
        return mVideos;
    }

    /**
     * These accessor names keep the m prefix (getmTotalViews, setmTotalViews), unlike the other
     * accessors, so callers must use these exact names.
     */
    public String getmTotalViews() {
        return mTotalViews;
    }

    public void setAvatarImage(String avartaImage) {
        this.mAvatarImage = avartaImage;
    }


    public void setFollowCount(String followCount) {
        this.mFollowCount = followCount;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setIsFollow(int follow) {
        this.mFollow = follow;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setNotificationType(String notificationType) {
        this.mNotificationType = notificationType;
    }

    public void setVideos(List<Content> videos) {
        this.mVideos = videos;
    }

    public void setmTotalViews(String mTotalViews) {
        this.mTotalViews = mTotalViews;
    }
}
