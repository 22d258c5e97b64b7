/*
 * Generic envelope for API replies. Gson fills the error code, message and assorted flags, and
 * puts the DTO payload in one of two slots, depending on whether the server sent it under "data"
 * or "streams". getResult hides that split from callers by returning whichever slot is filled.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDTO<DTO> implements Serializable {

    @SerializedName("errorCode")
    private String errorCode;
    /**
     * This field has no annotation, so under Gson's default naming it maps to the JSON key
     * "message".
     */
    private String message;
    @SerializedName("data")
    private DTO result;
    /**
     * Second payload slot. No setter writes it, so it only gets a value during deserialization.
     */
    @SerializedName("streams")
    private DTO result2;

    @SerializedName("captcha")
    private int mCaptcha;

    @SerializedName("content")
    private String content;

    @SerializedName("is_confirm_sms")
    private String isConfirmSms;

    @SerializedName("info")
    private String info;

    @SerializedName("number")
    private String number;

    public int getCaptcha() {
        return mCaptcha;
    }

    public String getContent() {
        return content;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public String getIsConfirmSms() {
        return isConfirmSms;
    }

    public String getMessage() {
        return message;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Prefers "data". A reply with both keys returns the data payload, a reply with only "streams"
     * returns that, and a reply with neither returns null.
     */
    public DTO getResult() {
        if (result != null) {
            return result;
        } else {
            return result2;
        }
    }

    public void setCaptcha(int captcha) {
        this.mCaptcha = captcha;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsConfirmSms(String isConfirmSms) {
        this.isConfirmSms = isConfirmSms;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Writes only the "data" slot. Because getResult checks that slot first, any non-null value
     * passed here takes precedence over a parsed "streams" payload.
     */
    public void setResult(DTO result) {
        this.result = result;
    }
}
