/*
 * Holds one notification record that Gson fills from JSON, with every value, including the ids,
 * the read flag and sentTime, kept as a String. It implements Serializable so a whole item can go
 * through Java serialization, which works because every field is a String. Most fields have
 * getters only; setters exist just for isRead, itemType, message, title and both image URLs, so
 * those are the values other code can change after parsing. getImageUrl and getImageUrl2 return
 * the same fields as getUrlImage and getUrlImage2.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationDataItem implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("message")
    private String message;

    @SerializedName("title")
    private String title;

    @SerializedName("slug")
    private String slug;

    @SerializedName("itemId")
    private String itemId;

    @SerializedName("link")
    private String link;

    /**
     * sentTime is not parsed, so sorting by it compares strings unless the caller converts it
     * first.
     */
    @SerializedName("sentTime")
    private String sentTime;

    @SerializedName("itemType")
    private String itemType;

    /**
     * Stored as text, so marking an item read goes through setIsRead with a string value; no
     * boolean conversion happens here.
     */
    @SerializedName("isRead")
    private String isRead;

    @SerializedName("urlImage")
    private String urlImage;

    /**
     * A second image key read independently of the first, so it can be null while urlImage is set.
     */
    @SerializedName("urlImage2")
    private String urlImage2;

    @SerializedName("campaignId")
    private String campaignId;

    @SerializedName("eventStatus")
    private String eventStatus;

    @SerializedName("surveyType")
    private String surveyType;

    @SerializedName("elementId")
    private String elementId;

    @SerializedName("userId")
    private String userId;

    @SerializedName("programId")
    private String programId;

    public String getCampaignId() {
        return campaignId;
    }

    public String getElementId() {
        return elementId;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public String getId() {
        return id;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public String getProgramId() {
        return programId;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getSlug() {
        return slug;
    }

    public String getSurveyType() {
        return surveyType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getUrlImage2() {
        return urlImage2;
    }

    /** NotificationService reads the push images under these names. */
    public String getImageUrl() {
        return urlImage;
    }

    public String getImageUrl2() {
        return urlImage2;
    }

    public String getUserId() {
        return userId;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public void setUrlImage2(String urlImage2) {
        this.urlImage2 = urlImage2;
    }
}
