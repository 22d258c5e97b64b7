/*
 * Serializable request body whose three constructors each fill a subset of id, parentId, adsType
 * and type; any field a constructor skips stays null.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WiinRequestBody implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("parentId")
    private String parentId;// có thể null
    @SerializedName("adsType")
    private String adsType;
    @SerializedName("type")
    private String type;
    public WiinRequestBody(String id, String type) {
        this.id = id;
        this.type = type;
    }
    /**
     * parentId comes first here, ahead of id, so swapping these two strings still compiles.
     */
    public WiinRequestBody(String parentId, String id, String type) {
        this.id = id;
        this.parentId = parentId;
        this.type = type;
    }
    public WiinRequestBody(String adsType){
        this.adsType = adsType;
    }
}
