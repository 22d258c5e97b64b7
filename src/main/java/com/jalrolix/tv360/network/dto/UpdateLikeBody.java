/*
 * Request body for a like update, sending the item type, item id and action type as "itemType",
 * "itemId" and "actionType". All three are primitives, so each is always present in the JSON.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateLikeBody implements Serializable {
    @SerializedName("itemType")
    private int itemType;

    @SerializedName("itemId")
    private long itemId;

    @SerializedName("actionType")
    private int actionType;

    public UpdateLikeBody(int itemType, long itemId, int actionType) {
        this.itemType = itemType;
        this.itemId = itemId;
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public long getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Takes an int, which Java widens to the long field. An id above Integer.MAX_VALUE can
     * therefore be set only through the constructor.
     */
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
