/*
 * Reply to a common-pay verification: expiry time, fee and msisdn, all kept as raw strings. It has
 * getters only, so its values come solely from parsing.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyTransactionCommonPayResponse implements Serializable {

    @SerializedName("expireTime")
    private String expireTime;

    @SerializedName("fee")
    private String fee;

    @SerializedName("msisdn")
    private String msisdn;

    public String getExpireTime() {
        return expireTime;
    }

    public String getFee() {
        return fee;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
