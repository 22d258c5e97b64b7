/*
 * Represents one viewer profile read with Gson: its id, name, avatar URL, content filter and
 * value, and whether it is active or the default. Every JSON field has @Expose, so a Gson built to
 * handle only exposed fields still includes it. editAble has neither annotation, so such a Gson
 * skips it, while a default Gson would map it under its own name.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Serializable {
    @SerializedName("contentFilter")
    @Expose
    private String contentFilter;
    @SerializedName("contentFilterValue")
    @Expose
    private String contentFilterValue;
    /**
     * The id, isActive and isDefault fields use boxed types, so a missing key yields null;
     * getActive and getDefault must be null-checked before unboxing to boolean.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    @SerializedName("isDefault")
    @Expose
    private Boolean isDefault;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("urlAvatar")
    @Expose
    private String urlAvatar;

    /**
     * This flag defaults to false and is not read from the JSON keys above; since it is not
     * transient, Java serialization still carries it.
     */
    private boolean editAble = false;


    /**
     * The accessors drop the is prefix (getActive, setDefault), so bean-style tools see properties
     * named active and default.
     */
    public Boolean getActive() {
        return isActive;
    }

    public String getContentFilter() {
        return contentFilter;
    }

    public String getContentFilterValue() {
        return contentFilterValue;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrlAvatar() {
        return urlAvatar;
    }

    public boolean isEditAble() {
        return editAble;
    }


    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setContentFilter(String contentFilter) {
        this.contentFilter = contentFilter;
    }

    public void setContentFilterValue(String contentFilterValue) {
        this.contentFilterValue = contentFilterValue;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setEditAble(boolean editAble) {
        this.editAble = editAble;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrlAvatar(String urlAvatar) {
        this.urlAvatar = urlAvatar;
    }
}
