/*
 * Response wrapper holding a single Box under "data". responseCode and message have no annotation,
 * so Gson matches them by field name. Only box has a setter.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeBoxLoadMore implements Serializable {

    @SerializedName("data")
    private Box box;
    private String responseCode;
    private String message;

    public HomeBoxLoadMore() {
    }

    public Box getBox() {
        return box;
    }

    public void setBox(Box box) {
        this.box = box;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }
}
