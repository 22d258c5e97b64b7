/*
 * Request body with an id, a type and an optional parentId; the two-argument constructor leaves
 * parentId null, and the three-argument one takes parentId first, before id and type.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WiinRequestBody implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("parentId")
    private String parentId;

    public WiinRequestBody(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public WiinRequestBody(String parentId, String id, String type) {
        this.parentId = parentId;
        this.id = id;
        this.type = type;
    }
}
