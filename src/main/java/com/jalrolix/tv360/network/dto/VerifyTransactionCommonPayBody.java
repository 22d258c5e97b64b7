/*
 * Request body carrying only an order id, sent under "orderId". It is built once through the
 * constructor and has no accessors.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyTransactionCommonPayBody implements Serializable {

    @SerializedName("orderId")
    private String orderId;

    public VerifyTransactionCommonPayBody(String orderId) {
        this.orderId = orderId;
    }
}
