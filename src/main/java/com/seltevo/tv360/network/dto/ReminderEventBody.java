/*
 * Request body holding an item id, item type and status as ints, set only through the constructor;
 * no accessors exist, so Gson reads the fields directly.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReminderEventBody
implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("item_type")
    private int itemType;
    @SerializedName("status")
    private int status;

    public ReminderEventBody(int id, int itemType, int status) {
        this.id = id;
        this.itemType = itemType;
        this.status = status;
    }
}
