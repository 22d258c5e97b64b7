/*
 * Describes one payment method offered for a package, read from JSON by Gson: its name, group and
 * type, fee strings, separate images for mobile and smart-TV screens, and caption and renewal
 * text. It implements Serializable, so it can go through Java serialization, for example as an
 * Intent extra; every field is a String or int, and both of these types can be serialized.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentMethodAllow implements Serializable {
    /**
     * The three fee fields (fee, originalFee and finalFee) stay raw strings, and nothing here
     * computes or compares them, so any arithmetic needs the caller to parse them first.
     */
    @SerializedName("fee")
    private String fee;

    @SerializedName("finalFee")
    private String finalFee;

    @SerializedName("imageMobile")
    private String imageMobile;

    @SerializedName("imageSmartTV")
    private String imageSmartTV;

    @SerializedName("methodGroup")
    private String methodGroup;

    @SerializedName("name")
    private String name;

    @SerializedName("originalFee")
    private String originalFee;

    @SerializedName("packageCaption")
    private String packageCaption;

    @SerializedName("packageRenewType")
    private String packageRenewType;

    /**
     * This is a primitive int: when the key is missing, Gson leaves it at 0, which cannot be told
     * apart from a real id of 0.
     */
    @SerializedName("paymentMethodId")
    private int paymentMethodId;

    /**
     * The annotation string must match the JSON key promotioInfo character for character, or the
     * value is no longer read; the Java field name itself can change freely.
     */
    @SerializedName("promotioInfo")
    private String promotioInfo;

    @SerializedName("subServiceName")
    private String subServiceName;

    @SerializedName("type")
    private String type;


    public String getFee() {
        return fee;
    }

    public String getFinalFee() {
        return finalFee;
    }

    public String getImageMobile() {
        return imageMobile;
    }

    public String getImageSmartTV() {
        return imageSmartTV;
    }

    public String getMethodGroup() {
        return methodGroup;
    }

    public String getName() {
        return name;
    }

    public String getOriginalFee() {
        return originalFee;
    }

    public String getPackageCaption() {
        return packageCaption;
    }

    public String getPackageRenewType() {
        return packageRenewType;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPromotioInfo() {
        return promotioInfo;
    }

    public String getSubServiceName() {
        return subServiceName;
    }

    public String getType() {
        return type;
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
