/*
 * Pairs a user id with device info as the JSON body of a policy-acceptance check. The constructor
 * sets both fields, and the setters can replace either one afterwards.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class CheckAcceptPolicyBody {
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @SerializedName("userId")
    private String userId;

    public CheckAcceptPolicyBody(String userId, DeviceInfo deviceInfo) {
        this.userId = userId;
        this.deviceInfo = deviceInfo;
    }
}
