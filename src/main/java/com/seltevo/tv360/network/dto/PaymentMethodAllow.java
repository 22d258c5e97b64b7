/*
 * Describes one allowed payment method for a package: its fee figures, images for mobile and smart
 * TV, group, type, naming and promotion text, plus a numeric method id. Gson fills the fields from
 * JSON by the annotated keys, and the Serializable marker lets the object be passed whole wherever
 * Java serialization is used. The accessors only read and replace fields, with no checks.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentMethodAllow implements Serializable {
    /**
     * The fee, final fee and original fee are all strings, so no arithmetic happens here; any
     * comparison or sum needs parsing first and must cope with null or non-numeric text.
     */
    @SerializedName(value="fee")
    private String fee;
    @SerializedName(value="finalFee")
    private String finalFee;
    /**
     * Separate image strings per device class; neither getter falls back to the other when one of
     * them is null.
     */
    @SerializedName(value="imageMobile")
    private String imageMobile;
    @SerializedName(value="imageSmartTV")
    private String imageSmartTV;
    @SerializedName(value="methodGroup")
    private String methodGroup;
    @SerializedName(value="name")
    private String name;
    @SerializedName(value="originalFee")
    private String originalFee;
    @SerializedName(value="packageCaption")
    private String packageCaption;
    @SerializedName(value="packageRenewType")
    private String packageRenewType;
    /**
     * Primitive int, so a missing paymentMethodId key reads as 0, and callers cannot tell that
     * absence from an explicit 0.
     */
    @SerializedName(value="paymentMethodId")
    private int paymentMethodId;
    /**
     * The JSON key is matched exactly as spelled here, promotioInfo; renaming the field is
     * harmless, but changing the annotation value would stop the value from being read.
     */
    @SerializedName(value="promotioInfo")
    private String promotioInfo;
    @SerializedName(value="subServiceName")
    private String subServiceName;
    @SerializedName(value="type")
    private String type;

    public String getFee() {
        return this.fee;
    }

    public String getFinalFee() {
        return this.finalFee;
    }

    public String getImageMobile() {
        return this.imageMobile;
    }

    public String getImageSmartTV() {
        return this.imageSmartTV;
    }

    public String getMethodGroup() {
        return this.methodGroup;
    }

    public String getName() {
        return this.name;
    }

    public String getOriginalFee() {
        return this.originalFee;
    }

    public String getPackageCaption() {
        return this.packageCaption;
    }

    public String getPackageRenewType() {
        return this.packageRenewType;
    }

    public int getPaymentMethodId() {
        return this.paymentMethodId;
    }

    public String getPromotioInfo() {
        return this.promotioInfo;
    }

    public String getSubServiceName() {
        return this.subServiceName;
    }

    public String getType() {
        return this.type;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFinalFee(String finalFee) {
        this.finalFee = finalFee;
    }

    public void setImageMobile(String imageMobile) {
        this.imageMobile = imageMobile;
    }

    public void setImageSmartTV(String imageSmartTV) {
        this.imageSmartTV = imageSmartTV;
    }

    public void setMethodGroup(String methodGroup) {
        this.methodGroup = methodGroup;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalFee(String originalFee) {
        this.originalFee = originalFee;
    }

    public void setPackageCaption(String packageCaption) {
        this.packageCaption = packageCaption;
    }

    public void setPackageRenewType(String packageRenewType) {
        this.packageRenewType = packageRenewType;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPromotioInfo(String promotioInfo) {
        this.promotioInfo = promotioInfo;
    }

    public void setSubServiceName(String subServiceName) {
        this.subServiceName = subServiceName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
