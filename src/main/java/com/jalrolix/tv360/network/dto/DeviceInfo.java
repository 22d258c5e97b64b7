/*
 * Holds one device's identifiers and descriptive strings for Gson. The constructor fills the four
 * request fields; id, name, type, screen size and both times only arrive by parsing a server
 * reply, since there are no setters for them.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A device of the account: sent inside request bodies (deviceId, deviceDrmId, osAppType, osType)
 * and read back in device lists. selected is the row's check state in the device dialogs.
 */
public class DeviceInfo implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("deviceDrmId")
    private String deviceDrmId;
    @SerializedName("osAppType")
    private String osAppType;
    @SerializedName("osType")
    private String osType;
    @SerializedName("deviceName")
    private String deviceName;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("screenSize")
    private String screenSize;
    @SerializedName("lastTime")
    private String lastTime;
    @SerializedName("updatedAt")
    private String updatedAt;

    /**
     * transient keeps selected out of Gson output and Java serialization alike, so it never
     * reaches the server and is false again after deserializing.
     */
    private transient boolean selected;

    /**
     * The other six fields stay null, and Gson omits nulls by default, so a body built here
     * carries only these four keys.
     */
    public DeviceInfo(String deviceId, String deviceDrmId, String osAppType, String osType) {
        this.deviceId = deviceId;
        this.deviceDrmId = deviceDrmId;
        this.osAppType = osAppType;
        this.osType = osType;
    }

    public String getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceDrmId() {
        return deviceDrmId;
    }

    public String getOsAppType() {
        return osAppType;
    }

    public String getOsType() {
        return osType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
