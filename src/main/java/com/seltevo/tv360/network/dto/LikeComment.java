/*
 * Holds one comment id, set only by the constructor, under key "commentId".
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class LikeComment {
    @SerializedName("commentId")
    private String commentId;

    public LikeComment(String id) {
        commentId = id;
    }
}
