/*
 * Gson holder for the "wiiToken" string and its integer "ttl"; both are read-only, since there are
 * no setters.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class WiiToken {
    @SerializedName("ttl")
    private int ttl;
    @SerializedName("wiiToken")
    private String wiiToken;

    /**getter*/
    public int getTtl() {
        return ttl;
    }

    public String getWiiToken() {
        return wiiToken;
    }
}
