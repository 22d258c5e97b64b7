/*
 * Gson fills contentRelated from the key content; when the key is missing the getter returns null,
 * not an empty list.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The related-videos box of an event detail ("video_related"); its "content" holds the titles.
 */
public class ContentRelated {
    @SerializedName("content")
    private List<Content> contentRelated;

    public List<Content> getContentRelated() {
        return contentRelated;
    }
}
