/*
 * Reply to a file upload, carrying only the video id read from "videoId".
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class UploadFile {
    @SerializedName("videoId") private String mVideoId;

    public String getmVideoId() {
        return mVideoId;
    }

    public void setmVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }
}
