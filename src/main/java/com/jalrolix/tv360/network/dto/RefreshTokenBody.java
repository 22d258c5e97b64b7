/*
 * Sends a refresh token together with the device id, which Gson writes under the keys refreshToken
 * and deviceId.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RefreshTokenBody implements Serializable {

    @SerializedName( "deviceId" )
    private String deviceId;

    @SerializedName( "refreshToken" )
    private String refreshToken;

    /**
     * The token comes first and the device id second; both are Strings, so swapping them at a call
     * site still compiles.
     */
    public RefreshTokenBody( String refreshToken,String deviceId ) {
        this.refreshToken = refreshToken;
        this.deviceId = deviceId;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }


    public void setDeviceId( String deviceId ) {
        this.deviceId = deviceId;
    }

    public void setRefreshToken( String refreshToken ) {
        this.refreshToken = refreshToken;
    }
}
