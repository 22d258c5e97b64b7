/*
 * Read-only pair from JSON of a download URL ("url") and its profile name ("profile_name").
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class DownloadProfile {

    @SerializedName("url")
    private String downloadUrl;
    @SerializedName("profile_name")
    private String profileName;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getProfileName() {
        return profileName;
    }
}
