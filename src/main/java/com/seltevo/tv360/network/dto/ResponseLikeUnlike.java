/*
 * Result of a like or unlike action, holding the like count and the current like state from the
 * keys likeCount and isLike.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class ResponseLikeUnlike {
    /**
     * Kept as a String; Gson's string adapter also accepts a JSON number here, and callers must
     * parse it before doing arithmetic.
     */
    @SerializedName("likeCount") private String likeCount;

    @SerializedName("isLike") private boolean isLike;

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
