/*
 * Gson model for a channel page header. It holds identity, images, the owner msisdn and user name,
 * a description, counters, a Box.Type, a banner link, follow and online flags, a reason and a
 * notification type. Every field has a plain getter and setter with no checks, so values are
 * whatever the JSON or callers store.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HeaderOfChannelDetail implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private String status;
    @SerializedName("coverImage")
    private String coverImage;
    @SerializedName("avatarImage")
    private String avatarImage;
    @SerializedName("msisdn")
    private String msisdn;
    @SerializedName("userName")
    private String userName;
    @SerializedName("description")
    private String description;
    /**
     * Counters arrive as strings, and parsing them into numbers is left to callers.
     */
    @SerializedName("totalViews")
    private String totalViews;
    /**
     * numFollow and numVideo differ from their JSON keys "followCount" and "videoCount". Renaming
     * these Java fields leaves the JSON keys unchanged as long as the annotations stay.
     */
    @SerializedName("followCount")
    private String numFollow;
    @SerializedName("videoCount")
    private String numVideo;
    /**
     * Gson maps this JSON value to a Box.Type constant by name or by its SerializedName, and an
     * unrecognised value leaves null.
     */
    @SerializedName("type")
    private Box.Type type;
    @SerializedName("linkBanner")
    private String linkBanner;
    /**
     * isFollow, isOnline and notification are ints, not booleans, so a missing key reads as 0.
     */
    @SerializedName("isFollow")
    private int isFollow;
    /**
     * This key is snake case, "is_online", unlike the camel-case keys around it.
     */
    @SerializedName("is_online")
    private int isOnline;
    @SerializedName("reason")
    private String reason;
    /**
     * Stored as notification, although the JSON key is "notification_type".
     */
    @SerializedName("notification_type")
    private int notification;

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

    /**
     * Returns the enum parsed from "type", which is null when the key is missing or unrecognised.
     */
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
