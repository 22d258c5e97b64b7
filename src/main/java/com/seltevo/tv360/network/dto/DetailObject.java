/*
 * Wraps one DetailStreams that Gson fills from the "streams" key; it stays null when that key is
 * absent.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class DetailObject {

    @SerializedName("streams")
    private DetailStreams streams;

    public DetailStreams getStreams() {
        return streams;
    }

    public void setStreams(DetailStreams streams) {
        this.streams = streams;
    }

}
