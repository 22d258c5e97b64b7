/*
 * Carries a device token and an int type under keys "deviceToken" and "type", with getters and
 * setters, and is Serializable.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationRegisterDeviceRequest implements Serializable {
    @SerializedName("type") private int type;
    @SerializedName("deviceToken") private String deviceToken;

    /**
     * Parameters come as (deviceToken, type), the reverse of the field order; since one is a
     * String and one an int, swapped arguments fail to compile rather than mix up the values.
     */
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
