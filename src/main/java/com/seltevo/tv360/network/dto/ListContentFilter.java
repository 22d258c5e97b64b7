/*
 * Holds one content filter entry of four strings mapped by @SerializedName, with getters and
 * setters, and is Serializable so instances can go through Java serialization.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListContentFilter implements Serializable {
    @SerializedName("meaning") private String meaning;
    @SerializedName("contentFilter") private String contentFilter;
    @SerializedName("contentValue") private String contentValue;
    @SerializedName("description") private String description;

    /**
     * Sets three of the four fields; meaning stays null unless setMeaning is called or a payload
     * supplies it.
     */
    public ListContentFilter(String contentFilter, String contentValue, String description) {
        this.contentFilter = contentFilter;
        this.contentValue = contentValue;
        this.description = description;
    }

    public String getContentFilter() {
        return contentFilter;
    }

    public String getContentValue() {
        return contentValue;
    }

    public String getDescription() {
        return description;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setContentFilter(String contentFilter) {
        this.contentFilter = contentFilter;
    }

    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
