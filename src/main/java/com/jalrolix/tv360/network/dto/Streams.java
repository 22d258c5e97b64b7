/*
 * Stream reply: a DataStream under "data", an integer error code, a message and a subTypeId.
 * subTypeId has no annotation, so it maps to its own field name. dataStream has no setter and is
 * filled only by parsing.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class Streams {
    @SerializedName("data")
    private DataStream dataStream;

    /**
     * An int here, unlike the string errorCode in ResponseDTO, so a missing key reads as 0.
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

    public String getSubTypeId() {
        return subTypeId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubTypeId(String subTypeId) {
        this.subTypeId = subTypeId;
    }
}
