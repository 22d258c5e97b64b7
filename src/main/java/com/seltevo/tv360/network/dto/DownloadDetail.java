/*
 * Wraps a download reply: an errorCode plus the list of DownloadProfile entries found under the
 * JSON key "data".
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadDetail {
    /**
     * Public and also exposed by getErrorCode; if the key is absent it stays 0.
     */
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
