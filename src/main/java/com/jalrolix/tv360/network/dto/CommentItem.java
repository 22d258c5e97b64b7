/*
 * Holds one comment record keyed by JSON names such as _id, message and totalLikes, with the
 * author profile, the target content id and type, a reply count and a parent id. Approval and like
 * state arrive as 0 or 1 ints, and their getters turn them into booleans, while isUserCommented is
 * a local flag with no JSON annotation. Because it implements Serializable, the object can travel
 * through Java serialization. The five-argument constructor fills only the display fields and
 * leaves the rest at their defaults.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentItem implements Serializable {
    @SerializedName("_id")
    private String id;

    @SerializedName("userId")
    private long userId;

    @SerializedName("profileName")
    private String profileName;

    @SerializedName("profileId")
    private long profileId;

    @SerializedName("message")
    private String message;

    @SerializedName("contentId")
    private long contentId;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("totalLikes")
    private int totalLikes;

    @SerializedName("isApprove")
    private int isApprove; // 0: no approve, 1: approved.

    @SerializedName("isLiked")
    private int isLiked; // 0: not like, 1: liked.

    /**
     * The reply count is kept as a String, unlike totalLikes, so it is null when the key is
     * missing.
     */
    @SerializedName("totalReplies")
    private String totalReplies;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("parentId")
    private String parentId;

    private boolean isUserCommented;

    public long getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Builds an item for display from five values. id and parentId stay null, userId, profileId
     * and contentId stay 0, and isApprove and isLiked stay 0, so both boolean getters return
     * false.
     */
    public CommentItem(String profileName, String message, String createdAt, int totalLikes, String imageUrl) {
        this.profileName = profileName;
        this.message = message;
        this.createdAt = createdAt;
        this.totalLikes = totalLikes;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Only the exact value 1 counts as approved; 0, a missing key, or any other number such as 2
     * gives false. getIsLiked follows the same rule.
     */
    public boolean getIsApprove() {
        return isApprove == 1;
    }

    public boolean getIsLiked() {
        return isLiked == 1;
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

    public int getTotalLikes() {
        return totalLikes;
    }

    public String getTotalReplies() {
        return totalReplies;
    }

    public long getUserId() {
        return userId;
    }

    public CommentItem() {
    }

    public boolean isUserCommented() {
        return isUserCommented;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsApprove(int isApprove) {
        this.isApprove = isApprove;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    public void setTotalReplies(String totalReplies) {
        this.totalReplies = totalReplies;
    }

    public void setUserCommented(boolean userCommented) {
        isUserCommented = userCommented;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
