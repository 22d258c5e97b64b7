/*
 * Request body for registering a package, written by Gson. The constructor fills six core values,
 * and isCancelExtend, msisdn, promotionCode and partner stay null until they are set. Every field
 * is public, so code can assign them directly as well as through the setters.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class RegisterRequestBody {
    @SerializedName("packageId")
    public String packageId;
    @SerializedName("source")
    public String source;
    @SerializedName("method")
    public String method;
    @SerializedName("requestId")
    public String requestId;
    /**
     * This Boolean is boxed, so it stays null unless setCancelExtend is called; a Gson with
     * default settings omits null fields from the output.
     */
    @SerializedName("isCancelExtend")
    public Boolean isCancelExtend;
    @SerializedName("msisdn")
    public String msisdn;
    @SerializedName("promotionCode")
    public String promotionCode;
    @SerializedName("regMode")
    public String regMode;
    @SerializedName("partner")
    public String partner;

    /**
     * The order is requestId, packageId, source, method, regMode, packageName. All six are
     * Strings, so a mixed-up call still compiles. The other four fields must be set afterwards if
     * the request needs them.
     */
    public RegisterRequestBody(String requestId, String packageId, String source, String method, String regMode, String packageName) {
        this.requestId = requestId;
        this.packageId = packageId;
        this.source = source;
        this.method = method;
        this.regMode = regMode;
        this.packageName = packageName;
    }

    /**
     * It has no SerializedName, so Gson writes it under the key packageName, taken from the field
     * name; where it is declared in the class does not matter, because the constructor assigns it.
     */
    public String packageName;


    public Boolean getCancelExtend() {
        return isCancelExtend;
    }

    public String getMethod() {
        return method;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPartner() {
        return partner;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public String getRegMode() {
        return regMode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSource() {
        return source;
    }


    public void setCancelExtend(Boolean cancelExtend) {
        isCancelExtend = cancelExtend;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public void setRegMode(String regMode) {
        this.regMode = regMode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
