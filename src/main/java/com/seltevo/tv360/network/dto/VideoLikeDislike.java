/*
 * Parsed reply to a like or dislike call; the JSON "status" is read back through getLikeStatus.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class VideoLikeDislike {

    @SerializedName("status")
    private int status;

    public int getLikeStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
