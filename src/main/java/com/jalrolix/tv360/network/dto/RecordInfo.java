/*
 * Identifies a device in a request body, with an optional msisdn and a device name. The
 * one-argument constructor sets only deviceId and leaves msisdn and deviceName null; the
 * two-argument one fills all three fields.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordInfo implements Serializable {


    @SerializedName( "deviceId" )
    private String deviceId;
    @SerializedName( "msisdn" )
    private String msisdn;
    @SerializedName( "deviceName" )
    private String deviceName;

    public RecordInfo( String deviceId ) {
        this.deviceId = deviceId;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setDeviceId( String deviceId ) {
        this.deviceId = deviceId;
    }

    public void setMsisdn( String msisdn ) {
        this.msisdn = msisdn;
    }

    /**
     * Builds deviceName as manufacturer, a space, then model: maker X and model Y give "X Y". If
     * either value is null, the name stays null rather than holding the text null.
     */
    public RecordInfo( String deviceId, String msisdn ) {
        this.deviceId = deviceId;
        this.msisdn = msisdn;
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        if(manufacturer != null && model != null){
            deviceName = manufacturer + " " + model;
        }else{
            deviceName = null;
        }

    }

}
