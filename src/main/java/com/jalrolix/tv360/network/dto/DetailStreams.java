/*
 * Extends the stream data with an optional purchase prompt read from the "popup" key, which is
 * null when the key is absent.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class DetailStreams extends Streams {

    @SerializedName("popup")
    private DetailPopup mDetailPopup;

    public DetailPopup getDetailPopup() {
        return mDetailPopup;
    }

    public void setDetailPopup(DetailPopup mDetailPopup) {
        this.mDetailPopup = mDetailPopup;
    }
}
