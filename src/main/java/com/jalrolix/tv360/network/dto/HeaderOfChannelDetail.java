/*
 * Holds a channel's header data as Gson reads it: texts and image links, counts, a status and
 * several int flags. It is Serializable, so it can also go through Java serialization. Every field
 * has a plain getter and setter with no checks.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HeaderOfChannelDetail implements Serializable {
    @SerializedName("description")
    private String description;
    @SerializedName("linkBanner")
    private String linkBanner;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * isFollow is an int, not a boolean. Like isOnline and notification, Gson leaves it 0 when its
     * key is absent.
     */
    @SerializedName("isFollow")
    private int isFollow;
    /**
     * totalViews, numFollow and numVideo are strings, so they keep whatever text the server sends
     * and must be parsed before they can be compared as numbers.
     */
    @SerializedName("totalViews")
    private String totalViews;
    /**
     * Here the field names differ from the JSON keys: "followCount" fills numFollow and
     * "videoCount" fills numVideo. Renaming a field keeps the mapping, but editing the annotation
     * string changes which key is read.
     */
    @SerializedName("followCount")
    private String numFollow;
    @SerializedName("videoCount")
    private String numVideo;
    @SerializedName("coverImage")
    private String coverImage;
    @SerializedName("avatarImage")
    private String avatarImage;
    @SerializedName("userName")
    private String userName;
    /**
     * Gson reads this string key into the Box.Type enum. A value that matches no constant leaves
     * the field null.
     */
    @SerializedName("type")
    private Box.Type type;
    @SerializedName("status")
    private String status;
    @SerializedName("reason")
    private String reason;
    /**
     * is_online and notification_type use snake case, unlike the camel-case keys above.
     */
    @SerializedName("is_online")
    private int isOnline;
    @SerializedName("notification_type")
    private int notification;
    /**
     * msisdn is kept as a string and read from the key of the same name.
     */
    @SerializedName("msisdn")
    private String msisdn;

    public String getAvatarImage() {
        return avatarImage;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getLinkBanner() {
        return linkBanner;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public int getNotification() {
        return notification;
    }

    public String getNumFollow() {
        return numFollow;
    }

    public String getNumVideo() {
        return numVideo;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public Box.Type getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setLinkBanner(String linkBanner) {
        this.linkBanner = linkBanner;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public void setNumFollow(String numFollow) {
        this.numFollow = numFollow;
    }

    public void setNumVideo(String numVideo) {
        this.numVideo = numVideo;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public void setType(Box.Type type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
