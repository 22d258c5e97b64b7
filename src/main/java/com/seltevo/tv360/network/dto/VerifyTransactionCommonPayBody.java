/*
 * Request body carrying one order id to verify; Gson serializes the field directly, so no getter
 * is needed.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyTransactionCommonPayBody implements Serializable {
    @SerializedName("orderId") private String orderId;


    public VerifyTransactionCommonPayBody(String orderId) {
        this.orderId = orderId;
    }
}
