/*
 * Gson holder for the integer "status" of a like/dislike response, read back through
 * getLikeStatus.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class VideoLikeDislike {
    @SerializedName("status")
    private int status;

    /**
     * getter
     */
    public int getLikeStatus() {
        return status;
    }

    /**
     * setter
     */
    public void setStatus(int status) {
        this.status = status;
    }


}
