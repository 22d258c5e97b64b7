/*
 * Reply shape for an init call: a token, a response code, a message and an integer frequency, each
 * read from the JSON key of the same name. It is a flat holder with no logic.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class ResponseDTOInit {
    /**
     * Primitive int, so a missing "frequency" key and an explicit 0 read back the same. The string
     * fields stay null when their keys are absent.
     */
    @SerializedName("frequency")
    private int frequency;

    @SerializedName("message")
    private String message;

    @SerializedName("responseCode")
    private String responseCode;

    @SerializedName("token")
    private String token;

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
