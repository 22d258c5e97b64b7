/*
 * Same shape as ContentRelated: Gson fills contentRelated from content, and the getter returns
 * null when that key is absent.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The related-films box of a film detail; its "content" holds the related titles.
 */
public class FilmRelated {
    @SerializedName("content")
    private List<Content> contentRelated;

    public List<Content> getContentRelated() {
        return contentRelated;
    }
}
