/*
 * Pairs a Content detail with a Streams object, which Gson reads from the "detail" and "streams"
 * keys; either one is null when its key is absent.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class LivePlaying {

    @SerializedName("detail")
    private Content detail;
    @SerializedName("streams")
    private Streams streams;

    public Content getDetail() {
        return detail;
    }

    public Streams getStreams() {
        return streams;
    }

    public void setDetail(Content detail) {
        this.detail = detail;
    }

    public void setStreams(Streams streams) {
        this.streams = streams;
    }
}
