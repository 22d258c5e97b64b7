/*
 * Load-more response for a home box, holding one BoxHomeLoadMore under "data" plus a message and
 * responseCode.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeBoxLoadMore implements Serializable {
    @SerializedName("data")
    private BoxHomeLoadMore box;
    /**
     * With no SerializedName, Gson's default naming reads the keys "message" and "responseCode"
     * from the field names, so renaming these fields changes the keys read.
     */
    private String message;
    private String responseCode;

    public BoxHomeLoadMore getBox() {
        return box;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setBox(BoxHomeLoadMore box) {
        this.box = box;
    }
}
