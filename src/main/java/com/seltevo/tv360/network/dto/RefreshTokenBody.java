/*
 * Request body that pairs a refresh token with the device id, serialized by Gson under
 * refreshToken and deviceId.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RefreshTokenBody
implements Serializable {
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("refreshToken")
    private String refreshToken;

    /**
     * The argument order is token first, then device id, the reverse of the field order; swapping
     * them at a call site still compiles but sends each value under the wrong key.
     */
    public RefreshTokenBody(String refreshToken, String deviceId) {
        this.refreshToken = refreshToken;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
