/*
 * Represents a user profile with id, name, avatar, content filter settings and active and default
 * markers, read from JSON by the annotated keys. editAble is a local flag with neither a key
 * annotation nor @Expose; it starts false and changes through setEditAble.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Serializable {
    @Expose
    @SerializedName("contentFilter")
    private String contentFilter;
    @Expose
    @SerializedName("contentFilterValue")
    private String contentFilterValue;
    /**
     * id, isActive and isDefault are boxed types, so each is null when its key is missing;
     * unboxing getActive() or getDefault() straight into a boolean then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Long id;
    @Expose
    @SerializedName("isActive")
    private Boolean isActive;
    @Expose
    @SerializedName("isDefault")
    private Boolean isDefault;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("urlAvatar")
    private String urlAvatar;
    private boolean editAble = false;

    public Profile() {
    }

    public Boolean getActive() {
        return this.isActive;
    }

    public String getContentFilter() {
        return this.contentFilter;
    }

    public String getContentFilterValue() {
        return this.contentFilterValue;
    }

    public Boolean getDefault() {
        return this.isDefault;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getUrlAvatar() {
        return this.urlAvatar;
    }

    public boolean isEditAble() {
        return this.editAble;
    }

    public void setActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setContentFilter(String contentFilter) {
        this.contentFilter = contentFilter;
    }

    public void setContentFilterValue(String contentFilterValue) {
        this.contentFilterValue = contentFilterValue;
    }

    public void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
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
