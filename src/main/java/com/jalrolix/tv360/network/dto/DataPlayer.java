/*
 * Gson-mapped set of eight string values, from appId to userId, each tied to a JSON key of the
 * same name. The fields are public and also have getters and setters, and both routes read and
 * write the same storage, so a direct assignment shows through the getter at once. Unlike the
 * other classes in this package it does not implement Serializable.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class DataPlayer {
    @SerializedName("appId")
    public String appId;
    @SerializedName("assetId")
    public String assetId;
    @SerializedName("merchant")
    public String merchant;
    @SerializedName("merchantId")
    public String merchantId;
    @SerializedName("operatorId")
    public String operatorId;
    /**
     * secretKey is stored and returned as a plain String with no processing, the same as the other
     * seven fields.
     */
    @SerializedName("secretKey")
    public String secretKey;
    @SerializedName("sessionId")
    public String sessionId;
    /**
     * userId is a String here, while CreateCommentResponse reads userId as a long.
     */
    @SerializedName("userId")
    public String userId;

    public String getAppId() {
        return appId;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
