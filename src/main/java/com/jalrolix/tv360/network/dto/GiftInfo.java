/*
 * Gson writes it as code and type, both fixed at construction; nothing here reads them back.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a gift code check.
 */
public class GiftInfo {
    @SerializedName("code")
    private String code;
    @SerializedName("type")
    private String type;

    public GiftInfo(String code, String type) {
        this.code = code;
        this.type = type;
    }
}
