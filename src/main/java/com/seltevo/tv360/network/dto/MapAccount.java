/*
 * Maps two string values from the keys "newAccessToken" and "isShowPromotionAPP" onto fields whose
 * names differ from those keys.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class MapAccount {
    @SerializedName("newAccessToken")
    private String mNewAccessToken;
    /**
     * Kept as a String, not a boolean, so the payload's text is returned unchanged.
     */
    @SerializedName("isShowPromotionAPP")
    private String isShowPromotion;

    public String getIsShowPromotion() {
        return isShowPromotion;
    }

    public String getNewAccessToken() {
        return mNewAccessToken;
    }

    public void setIsShowPromotion(String isShowPromotion) {
        this.isShowPromotion = isShowPromotion;
    }

    public void setNewAccessToken(String newAccessToken) {
        this.mNewAccessToken = newAccessToken;
    }
}
