/*
 * Request body built from a DeviceInfo: device type, screen size, DRM id, name and id, plus an app
 * type and version supplied by the constructor. The DeviceInfo itself is also kept and serialized
 * as a nested deviceInfo object, so the same values go out both nested and flat.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;
import com.jalrolix.tv360.App;

import app.helper.LayoutSizes;

import java.io.Serializable;

public class RemoveHistoryBody implements Serializable {
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;
    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("osapptype")
    private String osapptype;

    @SerializedName("osappversion")
    private String osappversion;

    @SerializedName("screenSize")
    private String screenSize;

    @SerializedName( "devicedrmid" )
    private String devicedrmid;

    @SerializedName( "deviceName" )
    private String deviceName;

    @SerializedName( "deviceid" )
    private String deviceid;



    /**
     * deviceInfo must not be null, because its getters are called at once. The app type is
     * ANDROID_TAB when LayoutSizes reports a tablet for App.instance and ANDROID otherwise; the
     * version is always the string 1.6.
     */
    public RemoveHistoryBody(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.deviceType = deviceInfo.getDeviceType();

        String osAppType = LayoutSizes.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID";
        this.osapptype = osAppType;
        this.osappversion = "1.6";

        this.screenSize = deviceInfo.getScreenSize();

        this.devicedrmid = deviceInfo.getDeviceDrmId();

        this.deviceName = deviceInfo.getDeviceName();

        this.deviceid = deviceInfo.getDeviceId();

    }
}
