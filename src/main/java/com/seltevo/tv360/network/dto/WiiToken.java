/*
 * Parsed token reply holding "ttl" as an int and "wiiToken" as a string; both are read-only, so
 * only deserialization sets them.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class WiiToken {

    @SerializedName("ttl")
    private int ttl;
    @SerializedName("wiiToken")
    private String wiiToken;

    public WiiToken() {
    }

    public int getTtl() {
        return ttl;
    }

    public String getWiiToken() {
        return wiiToken;
    }
}
