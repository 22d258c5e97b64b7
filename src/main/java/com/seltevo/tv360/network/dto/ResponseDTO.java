/*
 * Generic envelope for a server reply whose payload type the caller picks through DTO. Gson fills
 * the error code, number, content, confirm-SMS flag, info and captcha from their keys. The payload
 * comes from either "data" or "streams", and getResult merges those two slots so callers read one
 * value. message has no annotation, so Gson matches it by its field name.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDTO<DTO> implements Serializable {


    @SerializedName("errorCode") private String errorCode;

    @SerializedName("number") private String number;

    @SerializedName("data")
    private DTO result;

    @SerializedName("content")
    private String content;

    @SerializedName("is_confirm_sms") private String isConfirmSms;

    @SerializedName("info") private String info;

    @SerializedName("captcha") private int mCaptcha;
    /**
     * Second payload slot, used only when "data" is null or absent.
     */
    @SerializedName("streams") private DTO result2;

    private String message;
    public String getErrorCode() {
        return errorCode;
    }

    public String getNumber() {
        return number;
    }

    public String getInfo() {
        return info;
    }

    public String getContent() {
        return content;
    }

    /**
     * Prefers the "data" payload; a reply carrying only "streams" leaves result null, so the
     * streams object is returned instead. If both keys are missing the result is null.
     */
    public DTO getResult() {
        if (result != null){
            return result;
        }
        else {
            return result2;
        }

    }


    public int getCaptcha() {
        return mCaptcha;
    }

    public String getIsConfirmSms() {
        return isConfirmSms;
    }

    public String getMessage() {
        return message;
    }

    public void setCaptcha(int captcha) {
        mCaptcha = captcha;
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
     * Writes only the "data" slot; passing null makes getResult fall back to whatever "streams"
     * held.
     */
    public void setResult(DTO result) {
        this.result = result;
    }
}
