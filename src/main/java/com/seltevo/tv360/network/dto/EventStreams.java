/*
 * Extends Streams with two event-only JSON fields: a "popup" list of strings and an int
 * "need_register", each with a getter and setter.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventStreams extends Streams {
    @SerializedName("popup")
    private List<String> mDetailPopup;
    /**
     * A plain int as sent; a missing key reads as 0.
     */
    @SerializedName("need_register")
    private int needRegister;

    public List<String> getDetailPopup() {
        return mDetailPopup;
    }

    public int getNeedRegister() {
        return needRegister;
    }

    public void setDetailPopup(List<String> mDetailPopup) {
        this.mDetailPopup = mDetailPopup;
    }

    public void setNeedRegister(int needRegister) {
        this.needRegister = needRegister;
    }
}
