/*
 * Request body that carries device details together with optional auth and id fields. Gson writes
 * each field under the key given in its annotation. Under Gson's default settings, null fields are
 * left out of the output, so a body built with only the first constructor sends little more than
 * deviceInfo.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DeviceInfoBody implements Serializable {

    @SerializedName("authToken")
    private String authToken;

    /**
     * A list sent under "deviceId", separate from the single String under "deviceIds"; the two are
     * independent fields and neither is derived from the other.
     */
    @SerializedName("deviceId")
    private List<String> deviceId;

    @SerializedName("deviceIds")
    private String deviceIds;
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;

    @SerializedName("subServiceName")
    private String subServiceName;

    @SerializedName("type")
    private String type;

    /**
     * Sets only deviceInfo; authToken, deviceIds, the deviceId list, subServiceName and type stay
     * null until their setters are called.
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
     * Fills the three fields most often sent together; the list, subServiceName and type are still
     * left null.
     */
    public DeviceInfoBody(DeviceInfo deviceInfo, String authToken, String deviceIds) {
        this.deviceInfo = deviceInfo;
        this.authToken = authToken;
        this.deviceIds = deviceIds;
    }
}
