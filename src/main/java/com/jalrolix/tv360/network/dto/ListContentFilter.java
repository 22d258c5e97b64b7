/*
 * One content filter entry with a filter name, a value, a description and a meaning. It can be
 * filled by Gson or by Java serialization and changed through its setters.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListContentFilter implements Serializable {
    @SerializedName("contentFilter")
    private String contentFilter;
    @SerializedName("contentValue")
    private String contentValue;
    @SerializedName("description")
    private String description;
    @SerializedName("meaning")
    private String meaning;

    /**
     * Sets three of the four fields. meaning stays null until a setter or Gson fills it.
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
