/*
 * Carries the contents and season entries that belong to one parent item, read from the content
 * and season keys.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartOfVideo {
    @SerializedName(value="content")
    private List<Content> contents;
    /**
     * Has no key annotation, so Gson matches it under its own field name, parentId.
     */
    private String parentId;
    /**
     * No setter exists; Gson writes the field directly by reflection.
     */
    @SerializedName(value="season")
    private List<SeasonInfo> seasonInfos;

    public PartOfVideo() {
    }

    public List<Content> getContents() {
        return this.contents;
    }

    public String getParentId() {
        return this.parentId;
    }

    public List<SeasonInfo> getSeasonInfos() {
        return this.seasonInfos;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
