/*
 * Carries a device id and msisdn, plus a device name derived from the build's manufacturer and
 * model when the two-argument constructor is used, for sending as JSON.
 */
package com.seltevo.tv360.network.dto;

import android.os.Build;
import android.support.v4.media.TrackingOutlines;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordInfo implements Serializable {
    @SerializedName(value="deviceId")
    private String deviceId;
    @SerializedName(value="msisdn")
    private String msisdn;

    /**
     * Leaves msisdn and deviceName null.
     */
    public RecordInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * this.deviceId is stored first because the parameter deviceId is then reused to hold the
     * device name; swapping those steps would send the name as the id.
     */
    public RecordInfo(String deviceId, String msisdn) {
        this.deviceId = deviceId;
        this.msisdn = msisdn;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The manufacturer, a single space and the model are passed to TrackingOutlines.j, and its
        // result becomes the name; if either build field is null the name stays null.
        deviceId = manufacturer != null && model != null ? TrackingOutlines.j(manufacturer, " ", model) : null;
        this.deviceName = deviceId;
    }

    @SerializedName(value="deviceName")
    private String deviceName;

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
