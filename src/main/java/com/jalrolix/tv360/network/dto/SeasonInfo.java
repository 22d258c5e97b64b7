/*
 * Read-only id and name filled by Gson, both strings, each null when the JSON lacks it.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One season entry of a series ("season" list of PartOfVideo).
 */
public class SeasonInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
