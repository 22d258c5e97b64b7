/*
 * Reply envelope for a comment list: an error code, a message, the CommentItem list under "data",
 * and the total as a string. It has getters but no setters, so its values come only from parsing.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseListComments implements Serializable {

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<CommentItem> result;

    @SerializedName("total")
    private String total;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null, not an empty list, when the reply has no "data" key.
     */
    public List<CommentItem> getResult() {
        return result;
    }

    public String getTotal() {
        return total;
    }

}
