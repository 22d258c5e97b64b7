/*
 * Result of a like or unlike action: the resulting like state and the like count. The count
 * arrives as a string and is kept unparsed.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class ResponseLikeUnlike {
    @SerializedName("isLike")
    private boolean isLike;

    @SerializedName("likeCount")
    private String likeCount;

    public String getLikeCount() {
        return likeCount;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}
