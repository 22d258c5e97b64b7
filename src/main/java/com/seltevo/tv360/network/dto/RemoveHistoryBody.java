/*
 * Builds a request body from a DeviceInfo. It sends that object nested and also copies its type,
 * screen size, DRM id, name and id to top-level keys, beside a platform tag and a fixed app
 * version.
 */
package com.seltevo.tv360.network.dto;

import com.seltevo.tv360.App;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import util.DeviceUtils;

public class RemoveHistoryBody implements Serializable {
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("devicedrmid")
    private String devicedrmid;
    @SerializedName("deviceid")
    private String deviceid;
    @SerializedName("deviceName")
    private String deviceName;
    @SerializedName("osapptype")
    private String osapptype;
    @SerializedName("osappversion")
    private String osappversion;
    @SerializedName("screenSize")
    private String screenSize;

    /**
     * deviceInfo must be non-null, since each getter call dereferences it.
     */
    public RemoveHistoryBody(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.deviceType = deviceInfo.getDeviceType();
        // App.context must be ready before construction; a tablet gives ANDROID_TAB and any other
        // device gives ANDROID.
        this.osapptype = DeviceUtils.isTablet(App.context) ? "ANDROID_TAB" : "ANDROID";
        this.osappversion = "1.1";
        this.screenSize = deviceInfo.getScreenSize();
        this.devicedrmid = deviceInfo.getDeviceDrmId();
        this.deviceName = deviceInfo.getDeviceName();
        this.deviceid = deviceInfo.getDeviceId();
    }
}
