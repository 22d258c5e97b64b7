/*
 * Describes one notification entry as sixteen String fields, each mapped by @SerializedName from
 * the JSON key of the same name, and implements Serializable so instances can go through Java
 * serialization. Every field has a getter, but only isRead has a setter, so the rest change only
 * through deserialization.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationDataItem implements Serializable {
    /**
     * A String, not a boolean, so read state is whatever text the payload sends, and setIsRead
     * stores the caller's text unchanged.
     */
    @SerializedName("isRead")
    private String isRead;
    /**
     * Kept as text; no time parsing happens in this class.
     */
    @SerializedName("sentTime")
    private String sentTime;
    @SerializedName("slug")
    private String slug;
    @SerializedName("elementId")
    private String elementId;
    @SerializedName("programId")
    private String programId;
    @SerializedName("itemId")
    private String itemId;
    @SerializedName("campaignId")
    private String campaignId;
    @SerializedName("eventStatus")
    private String eventStatus;
    @SerializedName("itemType")
    private String itemType;
    @SerializedName("userId")
    private String userId;
    @SerializedName("id")
    private String id;
    @SerializedName("surveyType")
    private String surveyType;
    @SerializedName("urlImage")
    private String urlImage;
    @SerializedName("link")
    private String link;
    @SerializedName("message")
    private String message;
    @SerializedName("title")
    private String title;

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

    public String getUserId() {
        return userId;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
