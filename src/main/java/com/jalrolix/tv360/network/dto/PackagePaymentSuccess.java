/*
 * Holds fee, expiry time and msisdn, given to either constructor or read from their JSON keys,
 * plus an optional message and id.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackagePaymentSuccess implements Serializable {

    @SerializedName("expireTime")
    private String expireTime;
    @SerializedName("fee")
    private String fee;
    @SerializedName("msisdn")
    private String msisdn;
    /**
     * Neither constructor assigns id, so it stays null until setId runs or a JSON key named id
     * supplies it.
     */
    private String id;

    public String getMessage() {
        return message;
    }

    private String message;

    /**
     * This constructor leaves message null. Use the four-argument form when getMessage must return
     * a message.
     */
    public PackagePaymentSuccess(String fee, String expireTime, String msisdn) {
        this.fee = fee;
        this.expireTime = expireTime;
        this.msisdn = msisdn;
    }

    public PackagePaymentSuccess(String fee, String expireTime, String msisdn, String msg) {
        this.fee = fee;
        this.expireTime = expireTime;
        this.msisdn = msisdn;
        this.message = msg;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getFee() {
        return fee;
    }

    public String getId() {
        return id;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setId(String id) {
        this.id = id;
    }
}
