/*
 * Reply after a profile update, holding an access token, a flag saying whether the token must be
 * reloaded, and the updated profile.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfileResponse {

    @SerializedName("accessToken")
    @Expose
    private String accessToken;
    /**
     * A boxed Boolean, so a reply without this key yields null, not false, and unboxing it
     * directly would throw.
     */
    @SerializedName("needReloadToken")
    @Expose
    private Boolean needReloadToken;
    @SerializedName("profileInfo")
    @Expose
    private Profile profileInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public Boolean getNeedReloadToken() {
        return needReloadToken;
    }

    public Profile getProfileInfo() {
        return profileInfo;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setNeedReloadToken(Boolean needReloadToken) {
        this.needReloadToken = needReloadToken;
    }

    public void setProfileInfo(Profile profileInfo) {
        this.profileInfo = profileInfo;
    }
}
