/*
 * Extends Streams with a "popup" object that Gson maps into a DetailPopup, alongside the inherited
 * fields; it stays null when absent.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class DetailStreams extends Streams {

    @SerializedName("popup")
    private DetailPopup mDetailPopup;

    public DetailPopup getDetailPopup() {
        return mDetailPopup;
    }

    public void setDetailPopup(DetailPopup detailPopup) {
        mDetailPopup = detailPopup;
    }

}
