/*
 * Read-only reply for a list of comments: Gson fills the comment list from "data", along with an
 * error code, a total and a message, and the class has no setters.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseListComments implements Serializable {

    @SerializedName("data") private List<CommentItem> result;

    @SerializedName("errorCode") private String errorCode;

    /**
     * The total arrives as a string and is not parsed here; the comment list is null when "data"
     * is absent.
     */
    @SerializedName("total") private String total;

    @SerializedName("message")
    private String message;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<CommentItem> getResult() {
        return result;
    }

    public String getTotal() {
        return total;
    }
}
