/*
 * Holds the fields of a request to buy an item, serialized to JSON under the keys given by
 * @SerializedName. The constructor fills the request, item, item type, source, method, OTP and
 * invite type values. Partner and discount stay null until their setters are called. The fields
 * are also public, so callers may set them directly instead of through the setters.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class BuyItemRequestBody {

    @SerializedName("requestId")
    public String requestId;

    @SerializedName("itemId")
    public String itemId;

    @SerializedName("itemType")
    public String itemType;

    @SerializedName("source")
    public String source;

    public int inviteType;

    @SerializedName("method")
    public String method;

    @SerializedName("otp")
    public String otp;

    @SerializedName("partner")
    public String partner;

    @SerializedName("discount")
    public String discount;

    /**
     * Argument order differs from field order: method and otp come before inviteType, and partner
     * and discount are not taken at all.
     */
    public BuyItemRequestBody(String requestId, String itemId, String itemType, String source, String method,
        String otp, int inviteType) {
        this.requestId = requestId;
        this.itemId = itemId;
        this.itemType = itemType;
        this.source = source;
        this.method = method;
        this.otp = otp;
        this.inviteType = inviteType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
