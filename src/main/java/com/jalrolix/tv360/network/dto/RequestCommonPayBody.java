/*
 * Pairs a package id with a payment method id, both sent as strings. The constructor sets them and
 * there are no getters, so an int id from PaymentMethodAllow has to be turned into a String first.
 */
package com.jalrolix.tv360.network.dto;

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
