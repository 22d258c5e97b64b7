/*
 * Request body naming the comment to like, which Gson writes as "commentId".
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class LikeComment {
    @SerializedName("commentId")
    private String commentId;
    public LikeComment(String commentId){
        this.commentId = commentId;
    }

}
