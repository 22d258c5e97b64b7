/*
 * Reads two keys from a JSON response, newAccessToken and isShowPromotionAPP, into fields whose
 * Java names differ from those keys. The promotion flag is kept as a String, not a boolean, so
 * callers must compare its text.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class MapAccount {

    @SerializedName("newAccessToken")
    private String mNewAccessToken;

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
