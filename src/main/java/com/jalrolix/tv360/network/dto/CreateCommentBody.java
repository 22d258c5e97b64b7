/*
 * Request body for posting a comment: Gson writes the four fields under the keys contentId,
 * contentType, message and parentId, and since there are no setters the values are fixed once the
 * constructor runs.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateCommentBody implements Serializable {

    @SerializedName("contentId")
    private int contentId;

    @SerializedName("contentType")
    private String contentType;


    @SerializedName("message")
    private String message;

    @SerializedName("parentId")
    private String parentId;

    public CreateCommentBody(int contentId, String contentType, String message, String parentId) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.message = message;
        this.parentId = parentId;
    }
}
