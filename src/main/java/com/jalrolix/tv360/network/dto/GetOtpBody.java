/*
 * Gson writes it as one msisdn key holding the number given at construction.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for the login OTP.
 */
public class GetOtpBody {
    @SerializedName("msisdn")
    private String msisdn;

    public GetOtpBody(String msisdn) {
        this.msisdn = msisdn;
    }
}
