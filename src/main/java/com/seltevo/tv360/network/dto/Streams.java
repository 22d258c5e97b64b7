/*
 * Reply wrapping stream data: Gson fills the DataStream payload from "data" along with an int
 * error code and a message. subTypeId has no annotation, so Gson reads it under its own name if
 * present, and a setter lets callers attach it locally.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class Streams {
    @SerializedName("data")
    private DataStream dataStream;

    /**
     * An int here, while the generic envelopes keep errorCode as a string; a missing key gives 0.
     */
    @SerializedName("errorCode")
    private int errorCode;

    @SerializedName("message")
    private String message;

    private String subTypeId;


    public DataStream getDataStream() {
        return dataStream;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSubTypeId() {
        return subTypeId;
    }

    public void setSubTypeId(String subTypeId) {
        this.subTypeId = subTypeId;
    }
}
