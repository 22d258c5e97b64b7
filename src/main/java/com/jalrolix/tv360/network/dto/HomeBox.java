/*
 * Response wrapper for a list of boxes: Gson puts the "data" array into boxs, with "message" and
 * "errorCode" beside it. errorCode is a string, not a number.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeBox implements Serializable {
    @SerializedName("data")
    private List<Box> boxs;
    @SerializedName("message")
    private String message;
    @SerializedName("errorCode")
    private String errorCode;

    public List<Box> getBoxs() {
        return boxs;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
