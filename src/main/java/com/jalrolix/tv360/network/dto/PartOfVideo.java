/*
 * Bundles the Content items and SeasonInfo entries read from the content and season JSON keys,
 * plus a parentId.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartOfVideo {

    @SerializedName("content")
    private List<Content> contents;

    @SerializedName("season")
    private List<SeasonInfo> seasonInfos;

    /**
     * It has no SerializedName, so Gson matches it by its field name, parentId.
     */
    private String parentId;

    public List<Content> getContents() {
        return contents;
    }

    public String getParentId() {
        return parentId;
    }

    public List<SeasonInfo> getSeasonInfos() {
        return seasonInfos;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
