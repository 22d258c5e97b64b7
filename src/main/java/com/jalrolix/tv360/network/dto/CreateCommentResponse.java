/*
 * Read-only holder that Gson fills from the reply to a comment creation. With no declared
 * constructor or setters, fields get their values only through deserialization, and any key
 * missing from the JSON leaves its field null or 0.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateCommentResponse implements Serializable {

    /**
     * A long here but an int in CreateCommentBody, so an id above 2147483647 can be read back but
     * cannot be sent in a new comment.
     */
    @SerializedName("contentId")
    private long contentId;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("createdAt")
    private String createdAt;

    /**
     * The JSON key is "_id" with a leading underscore; getId exposes it under a plain name.
     */
    @SerializedName("_id")
    private String id;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("isApprove")
    private int isApprove;

    @SerializedName("message")
    private String message;

    @SerializedName("parentId")
    private String parentId;

    @SerializedName("profileId")
    private long profileId;

    @SerializedName("profileName")
    private String profileName;

    @SerializedName("userId")
    private long userId;

    public long getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsApprove() {
        return isApprove;
    }

    public String getMessage() {
        return message;
    }

    public String getParentId() {
        return parentId;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public long getUserId() {
        return userId;
    }
}
