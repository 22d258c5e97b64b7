/*
 * Request body for registering a package. Request id, package id, source, method, registration
 * mode and package name come through the constructor, while partner and promotion code are set
 * afterwards through setters. The fields are public and also have accessors, and Gson writes them
 * under the annotated keys.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class RegisterRequestBody {
    @SerializedName("method")
    public String method;
    @SerializedName("packageId")
    public String packageId;
    /**
     * Has no key annotation, so Gson writes it as packageName, the field name itself.
     */
    public String packageName;
    /**
     * Not set by the constructor; it stays null unless setPartner is called, and a default Gson
     * leaves null fields out of the JSON.
     */
    @SerializedName("partner")
    public String partner;
    @SerializedName("promotionCode")
    public String promotionCode;
    @SerializedName("regMode")
    public String regMode;
    @SerializedName("requestId")
    public String requestId;
    @SerializedName("source")
    public String source;

    /**
     * All six arguments are strings, so a mistake in their order still compiles silently:
     * requestId, packageId, source, method, regMode, then packageName.
     */
    public RegisterRequestBody(String requestId, String packageId, String source, String method, String regMode, String packageName) {
        this.requestId = requestId;
        this.packageId = packageId;
        this.source = source;
        this.method = method;
        this.regMode = regMode;
        this.packageName = packageName;
    }

    public String getMethod() {
        return this.method;
    }

    public String getPackageId() {
        return this.packageId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPartner() {
        return this.partner;
    }

    public String getPromotionCode() {
        return this.promotionCode;
    }

    public String getRegMode() {
        return this.regMode;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getSource() {
        return this.source;
    }

    public void setMethod(String method) {
        this.method = method;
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
