/*
 * Pairs a Content object under key "detail" with a Streams object under key "streams", exposed
 * through plain getters and setters with no other logic.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class LivePlaying {
    @SerializedName("detail")
    private Content detail;
    @SerializedName("streams")
    private Streams streams;

    public Content getDetail() {
        return detail;
    }

    public void setDetail(Content detail) {
        this.detail = detail;
    }

    public void setStreams(Streams streams) {
        this.streams = streams;
    }

    public Streams getStreams() {
        return streams;
    }
}
