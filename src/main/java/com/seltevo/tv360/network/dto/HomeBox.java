/*
 * Home screen response: an errorCode string, a message, and the list of Box items under "data",
 * all read through getters only.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeBox implements Serializable{
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("message")
    private String message;
    /**
     * Null when the response has no "data" key, so callers should check it before iterating.
     */
    @SerializedName("data")
    private List<Box> mBoxs;

    public List<Box> getBoxs() {
        return mBoxs;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

}
