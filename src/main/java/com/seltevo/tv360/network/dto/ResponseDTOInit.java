/*
 * Reply to an initial call, holding a response code, a token, a message and an integer frequency,
 * each mapped by Gson from the JSON key of the same name.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class ResponseDTOInit {

    @SerializedName("responseCode") private String responseCode;

    @SerializedName("token") private String token;

    @SerializedName("message") private String message;

    /**
     * Primitive int, so a missing "frequency" key leaves it at 0, and callers cannot tell that
     * apart from an explicit zero.
     */
    @SerializedName("frequency") private int frequency;

    public int getFrequency() {
        return frequency;
    }

    public String getMessage() {
        return message;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getToken() {
        return token;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
