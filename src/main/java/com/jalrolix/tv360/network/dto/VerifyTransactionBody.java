/*
 * Request body for verifying a purchase: a purchase token, a package id and a subscription id,
 * plus a secret field. It has no getters, so its fields are read only by reflection during
 * serialization.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyTransactionBody implements Serializable {

    @SerializedName("purchaseToken")
    private String purchaseToken;

    @SerializedName("packageId")
    private String packageId;

    @SerializedName("subscriptionId")
    private String subscriptionId;

    @SerializedName("secret")
    private String secret;

    public VerifyTransactionBody(String purchaseToken, String packageId, String subscriptionId) {
        this.purchaseToken = purchaseToken;
        this.packageId = packageId;
        this.subscriptionId = subscriptionId;
        // The secret is never taken from the caller; every instance is built with the same fixed
        // value.
        this.secret = "";
    }
}
