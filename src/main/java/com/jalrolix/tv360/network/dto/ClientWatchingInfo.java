/*
 * Carries one watching string read from the JSON key numStr. It has no setter, so only
 * deserialization fills it.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClientWatchingInfo implements Serializable {

    @SerializedName("numStr")
    private String watching;

    public String getWatching() {
        return watching;
    }

}
