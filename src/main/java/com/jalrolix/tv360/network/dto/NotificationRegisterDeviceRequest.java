/*
 * Carries a device token and an int type under the keys deviceToken and type, set together by the
 * only constructor and changeable later through setters. It is Serializable and has no no-argument
 * constructor.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationRegisterDeviceRequest implements Serializable {

    @SerializedName("deviceToken")
    private String deviceToken;

    @SerializedName("type")
    private int type;

    public NotificationRegisterDeviceRequest(String deviceToken, int type) {
        this.deviceToken = deviceToken;
        this.type = type;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getType() {
        return type;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setType(int type) {
        this.type = type;
    }
}
