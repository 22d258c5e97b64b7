/*
 * Request body pairing a package id with a payment method id, both strings set once in the
 * constructor and read by Gson directly, since no accessors exist.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestCommonPayBody implements Serializable {
    @SerializedName("packageId")
    private String packageId;
    @SerializedName("paymentMethodId")
    private String paymentMethodId;

    public RequestCommonPayBody(String packageId, String paymentMethodId) {
        this.packageId = packageId;
        this.paymentMethodId = paymentMethodId;
    }
}
