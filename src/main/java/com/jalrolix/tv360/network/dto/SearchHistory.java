/*
 * Gson maps id, name and content; content is a plain list of keyword strings, and any missing key
 * leaves its field null.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One box of the idle search screen: "search_his" (the user's keywords) or "search_top"
 * (top keywords), each with its keyword list.
 */
public class SearchHistory {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("content")
    private List<String> content;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getContent() {
        return content;
    }
}
