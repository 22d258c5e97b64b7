/*
 * One downloadable variant, pairing the JSON "profile_name" with its "url". Gson fills both, and
 * there are no setters.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class DownloadProfile {
    @SerializedName("profile_name")
    private String profileName;
    @SerializedName("url")
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getProfileName() {
        return profileName;
    }
}
