package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body that is only serialized and has no getters. It is sent as {"item_type": ..., "id":
 * ...}.
 */
public class GetInfoReminderBody implements Serializable {
    @SerializedName("item_type")
    private int itemType;
    @SerializedName("id")
    private int id;

    public GetInfoReminderBody(int itemType, int id) {
        this.itemType = itemType;
        this.id = id;
    }
}
