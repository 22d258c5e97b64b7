/*
 * Holds a request body that Gson maps to and from JSON through the SerializedName keys. It carries
 * a DeviceInfo plus an optional auth token, a device id list, a deviceIds string, a sub-service
 * name and a type. Callers build it with one of two constructors and fill in the rest through
 * setters.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also serializes the DeviceInfo it holds, so that object must
 * be Serializable too, or NotSerializableException is thrown.
 */
public class DeviceInfoBody implements Serializable {
    @SerializedName("authToken")
    private String authToken;
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;
    /**
     * The key "deviceId" holds a list, while "deviceIds" below is a single string. They are
     * separate fields, and setting one leaves the other untouched.
     */
    @SerializedName("deviceId")
    private List<String> deviceId;
    @SerializedName("deviceIds")
    private String deviceIds;
    @SerializedName("subServiceName")
    private String subServiceName;
    @SerializedName("type")
    private String type;

    /**
     * Only deviceInfo is set; every other field starts null.
     */
    public DeviceInfoBody(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getAuthToken() {
        return authToken;
    }

    public List<String> getDeviceId() {
        return deviceId;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getSubServiceName() {
        return subServiceName;
    }

    public String getType() {
        return type;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setDeviceId(List<String> deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setSubServiceName(String subServiceName) {
        this.subServiceName = subServiceName;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the three given fields, while subServiceName, type and deviceId stay null until their
     * setters run.
     */
    public DeviceInfoBody(DeviceInfo deviceInfo, String authToken, String deviceIds) {
        this.deviceInfo = deviceInfo;
        this.authToken = authToken;
        this.deviceIds = deviceIds;
    }
}
