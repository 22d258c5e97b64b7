/*
 * Wider reply envelope for paged or dated API results. Besides the DTO payload under "data", it
 * carries paging counters, date-range strings, SMS-confirmation and captcha flags, a response code
 * and an optional PopupEvent. Each field is a plain getter/setter pair with no cross-field logic.
 * Callers read whichever fields their endpoint fills and get null or 0 for the rest.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDTOFull<DTO> implements Serializable {

    @SerializedName("data")
    private DTO result;

    /**
     * A primitive int, so a missing "captcha" key reads back as 0 rather than as absent.
     */
    @SerializedName("captcha")
    private int mCaptcha;

    @SerializedName("content")
    private String content;

    /**
     * Together with totalPage, this gives the paging position. Both are ints that default to 0
     * when their keys are absent, so a reply without paging info looks like page 0 of 0.
     */
    @SerializedName("currentPage")
    private int currentPage;

    /**
     * The key is "isConfirmSMS" here but "is_confirm_sms" in ResponseDTO, so the same JSON fills
     * this field in only one of the two envelopes.
     */
    @SerializedName("isConfirmSMS")
    private String isConfirmSms;

    /**
     * fromDate, toDate and startDate stay as the raw strings the server sends; nothing here parses
     * them.
     */
    @SerializedName("fromDate")
    private String fromDate;

    private String message;

    @SerializedName("number")
    private String number;

    @SerializedName("toDate")
    private String toDate;

    @SerializedName("totalPage")
    private int totalPage;

    @SerializedName("startDate")
    private String startDate;

    /**
     * Unannotated like message, so under Gson's default naming both use their field names as JSON
     * keys.
     */
    private String responseCode;

    /**
     * Null whenever the reply carries no "popup" object.
     */
    @SerializedName("popup")
    private PopupEvent popup;

    public int getCaptcha() {
        return mCaptcha;
    }

    public String getContent() {
        return content;
    }

    public int getCurrentPage() {
        return currentPage;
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

    public DTO getResult() {
        return result;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCaptcha(int captcha) {
        this.mCaptcha = captcha;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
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

    public void setResult(DTO result) {
        this.result = result;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public PopupEvent getPopup() {
        return popup;
    }

    public void setPopup(PopupEvent popup) {
        this.popup = popup;
    }
}
