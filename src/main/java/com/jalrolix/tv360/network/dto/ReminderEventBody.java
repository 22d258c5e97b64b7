/*
 * Holds an id, item type and status for a reminder request. These are set only in the constructor,
 * have no getters, and Gson sends them as id, item_type and status.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReminderEventBody implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("item_type")
    private int itemType;

    @SerializedName("status")
    private int status;

    public ReminderEventBody(long id, int itemType, int status) {
        this.id = id;
        this.itemType = itemType;
        this.status = status;
    }
}
