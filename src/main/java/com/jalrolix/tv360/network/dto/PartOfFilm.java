/*
 * Gson fills contents from the key content. parentId has no annotation, so it is mapped by field
 * name if present and otherwise stays null until setParentId.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The episodes of a film detail ("parts"). parentId is set by the player to the film's id.
 */
public class PartOfFilm {

    @SerializedName("content")
    private List<Content> contents;

    private String parentId;

    public List<Content> getContents() {
        return contents;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
