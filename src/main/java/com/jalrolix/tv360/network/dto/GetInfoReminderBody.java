/*
 * Request body that Gson turns into JSON with the keys "id" and "item_type".
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetInfoReminderBody implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("item_type")
    private int itemType;

    /**
     * The constructor takes itemType first, then id.
     */
    public GetInfoReminderBody(int itemType, int id) {
        this.itemType = itemType;
        this.id = id;
    }

}
