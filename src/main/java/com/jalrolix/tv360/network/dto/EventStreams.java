/*
 * Extends Streams with two more keys that Gson reads from the same JSON object: an int
 * "need_register", which stays 0 when absent, and a string list "popup". Both have plain getters
 * and setters.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventStreams extends Streams {
    @SerializedName("need_register")
    private int needRegister;
    @SerializedName("popup")
    private List<String> detailPopup;

    public List<String> getDetailPopup() {
        return detailPopup;
    }

    public int getNeedRegister() {
        return needRegister;
    }

    public void setDetailPopup(List<String> detailPopup) {
        this.detailPopup = detailPopup;
    }

    public void setNeedRegister(int needRegister) {
        this.needRegister = needRegister;
    }
}
