/*
 * Download list response in which the "data" array becomes the download profiles and "errorCode"
 * is kept next to them.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadDetail {

    @SerializedName("errorCode")
    public int errorCode;
    @SerializedName("data")
    private List<DownloadProfile> downloadProfiles;

    public List<DownloadProfile> getDownloadProfiles() {
        return downloadProfiles;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
