/*
 * Reply to the order verification, with the subscriber number, expiry time and fee, all kept as
 * unparsed strings. There are only getters, since Gson sets the fields by reflection.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyTransactionCommonPayResponse implements Serializable {
    @SerializedName("msisdn") private String msisdn;
    @SerializedName("expireTime") private String expireTime;
    @SerializedName("fee") private String fee;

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
