/*
 * Request body for changing a like, sent as three integer codes: itemType, itemId and actionType.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateLikeBody implements Serializable {
    @SerializedName("itemType") private int itemType;
    @SerializedName("itemId") private int itemId;

    @SerializedName("actionType") private int actionType;

    /**
     * The arguments are positional and all ints, so the compiler cannot catch a swap; new
     * UpdateLikeBody(2, 15, 1) sends itemType 2, itemId 15 and actionType 1.
     */
    public UpdateLikeBody(int itemType, int itemId, int actionType) {
        this.itemType = itemType;
        this.itemId = itemId;
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
