/*
 * Wraps the "streams" JSON object as a DetailStreams so Gson can parse a response containing it;
 * the accessors pass it through unchanged.
 */
package com.jalrolix.tv360.network.dto;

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
