/*
 * Generic reply envelope that carries more than the plain one: besides the typed "data" payload it
 * holds an optional popup event, paging counters and several date strings, all filled by Gson from
 * the keys in the annotations. Here the confirm-SMS key is spelled "isConfirmSMS". message and
 * responseCode have no annotation, so Gson reads them under their own field names. Each field is
 * plain state with a matching getter and setter and no logic between them.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseDTOFull<DTO> implements Serializable {

    @SerializedName("content") private String content;

    @SerializedName("popup") private PopupEvent popup;

    @SerializedName("data") private DTO result;

    /**
     * These are primitive ints, so a reply that omits captcha, currentPage or totalPage leaves
     * them at 0 rather than null, and a missing count cannot be told apart from a real zero.
     */
    @SerializedName("captcha") private int mCaptcha;
    @SerializedName("isConfirmSMS") private String isConfirmSms;

    @SerializedName("currentPage") private int currentPage;
    @SerializedName("totalPage") private int totalPage;
    @SerializedName("number") private String number;
    /**
     * Dates stay as the raw strings the server sent; nothing here parses them or checks their
     * format.
     */
    @SerializedName("startDate") private String startDate;
    @SerializedName("fromDate") private String fromDate;
    @SerializedName("toDate") private String toDate;

    private String message;
    private String responseCode;

    public String getContent() {
        return content;
    }

    public PopupEvent getPopup() {
        return popup;
    }

    /**
     * Unlike the plain envelope there is no "streams" fallback, so a reply without "data" gives
     * null.
     */
    public DTO getResult() {
        return result;
    }

    public int getCaptcha() {
        return mCaptcha;
    }

    public String getIsConfirmSms() {
        return isConfirmSms;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getNumber() {
        return number;
    }

    public String getMessage() {
        return message;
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

    public String getResponseCode() {
        return responseCode;
    }

    public void setCaptcha(int captcha) {
        mCaptcha = captcha;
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

    public void setPopup(PopupEvent popup) {
        this.popup = popup;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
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

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
