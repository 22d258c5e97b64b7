/*
 * Top-level download reply whose "streams" object deserializes into a DownloadDetail.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class DownloadResponse {
    @SerializedName("streams")
    public DownloadDetail downloadDetail;
}
