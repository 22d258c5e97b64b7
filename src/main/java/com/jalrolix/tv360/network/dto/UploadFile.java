/*
 * Reply to an upload, holding only the video id the server returns under "videoId".
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class UploadFile {
    @SerializedName("videoId")
    private String mVideoId;

    public String getmVideoId() {
        return mVideoId;
    }

    public void setmVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }
}
