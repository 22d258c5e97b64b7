/*
 * Request body for verifying a purchase, sending its token, package id, subscription id and a
 * secret field; it has no getters because Gson reads the fields directly.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyTransactionBody implements Serializable {
    @SerializedName("purchaseToken") private String purchaseToken;
    @SerializedName("packageId") private String packageId;
    @SerializedName("subscriptionId") private String subscriptionId;
    @SerializedName("secret") private String secret;

    public VerifyTransactionBody(String purchaseToken, String packageId, String subscriptionId) {
        this.purchaseToken = purchaseToken;
        this.packageId = packageId;
        this.subscriptionId = subscriptionId;
        // Set to an empty string rather than left null, because Gson skips null fields by default
        // and the key would otherwise not be sent.
        this.secret = "";
    }
}
