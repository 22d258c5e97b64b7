/*
 * Holds one package option and is the element type of the packages lists in PackagePaymentGroup
 * and PackagePayment. Gson fills it from JSON with identity, caption, fee, duration, the register,
 * cancel and restore strings, and the allowed payment methods. Most fields are private with
 * getters only, so deserialization alone sets them. Setters exist only for the selection flag,
 * packageId, the extend flag and its messages, and paymentMethodAllowV2. The selection flag is the
 * one field without an explicit key, and a caller flips it to mark a choice.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackagePaymentInfo implements Serializable {
    @SerializedName("packageId")
    private int packageId;
    @SerializedName("name")
    private String name;
    @SerializedName("packageCaption")
    private String packageCaption;
    @SerializedName("shortCode")
    private String shortCode;
    @SerializedName("fee")
    private String fee;
    /**
     * addDay is an int here, while PackageInfo keeps addDay as a String.
     */
    @SerializedName("addDay")
    private int addDay;
    @SerializedName("packageType")
    private String packageType;
    @SerializedName("subServiceName")
    private String subServiceName;
    @SerializedName("status")
    private int status;
    @SerializedName("cmdReg")
    private String cmdReg;
    @SerializedName("cmdRegConfirm")
    private String cmdRegConfirm;
    @SerializedName("msgReg")
    private String msgReg;
    @SerializedName("msgRegDirectConfirm")
    private String msgRegDirectConfirm;
    @SerializedName("msgRegConfirm")
    private String msgRegConfirm;
    @SerializedName("cmdCancel")
    private String cmdCancel;
    @SerializedName("cmdRestore")
    private String cmdRestore;
    @SerializedName("msgCancel")
    private String msgCancel;
    /**
     * cancelType and productType are primitive ints, so absent keys read as 0. That cannot be told
     * apart from an explicit 0.
     */
    @SerializedName("cancelType")
    private int cancelType;
    /**
     * Two allow-lists exist side by side: paymentMethodAllow holds bare Integer values and
     * paymentMethodAllowV2 holds PaymentMethodAllow objects. Each is read from its own key, and
     * either may be null on its own.
     */
    @SerializedName("paymentMethodAllow")
    private List<Integer> paymentMethodAllow;
    /**
     * This field has no annotation and no key beyond its field name. It starts false and is
     * changed through setSelected.
     */
    private boolean isSelected;
    @SerializedName("packageGroupId")
    private int packageGroupId;
    @SerializedName("description")
    private String description;
    /**
     * The key, field and getter all use the spelling promotioInfo, unlike PackagePayment, whose
     * field is promotionInfo.
     */
    @SerializedName("promotioInfo")
    private String promotioInfo;
    @SerializedName("originalFee")
    private String originalFee;
    /**
     * fee, originalFee and finalFee are three separate strings as received. Nothing here computes
     * one from another or parses them.
     */
    @SerializedName("finalFee")
    private String finalFee;
    @SerializedName("productType")
    private int productType;
    @SerializedName("msgCancelDirectConfirm")
    private String msgCancelDirectConfirm;
    @SerializedName("msgRestoreDirectConfirm")
    private String msgRestoreDirectConfirm;
    /**
     * This is a boxed Boolean read from the key isCancelExtend, so it is null when the key is
     * absent. Unboxing getHasCancelExtend() straight into a boolean would then throw
     * NullPointerException, so compare it with Boolean.TRUE instead.
     */
    @SerializedName("isCancelExtend")
    public Boolean hasCancelExtend;
    @SerializedName("msgCancelExtendConfirm")
    private String msgCancelExtendConfirm;
    @SerializedName("msgRestoreExtendConfirm")
    private String msgRestoreExtendConfirm;
    @SerializedName("packageTypeSmartTv")
    private String packageTypeSmartTv;
    /**
     * limitDeviceReg and limitDeviceWatch read as 0 when their keys are missing.
     */
    @SerializedName("limitDeviceReg")
    private int limitDeviceReg;
    @SerializedName("limitDeviceWatch")
    private int limitDeviceWatch;
    @SerializedName("paymentMethodAllowV2")
    private List<PaymentMethodAllow> paymentMethodAllowV2;

    public int getAddDay() {
        return addDay;
    }

    public int getCancelType() {
        return cancelType;
    }

    public String getCmdCancel() {
        return cmdCancel;
    }

    public String getCmdReg() {
        return cmdReg;
    }

    public String getCmdRegConfirm() {
        return cmdRegConfirm;
    }

    public String getCmdRestore() {
        return cmdRestore;
    }

    public String getDescription() {
        return description;
    }

    public String getFee() {
        return fee;
    }

    public String getFinalFee() {
        return finalFee;
    }

    public int getLimitDeviceReg() {
        return limitDeviceReg;
    }

    public int getLimitDeviceWatch() {
        return limitDeviceWatch;
    }

    public String getMsgCancel() {
        return msgCancel;
    }

    public String getMsgCancelDirectConfirm() {
        return msgCancelDirectConfirm;
    }

    public String getMsgReg() {
        return msgReg;
    }

    public String getMsgRegConfirm() {
        return msgRegConfirm;
    }

    public String getMsgRegDirectConfirm() {
        return msgRegDirectConfirm;
    }

    public String getMsgRestoreDirectConfirm() {
        return msgRestoreDirectConfirm;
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

    public int getPackageGroupId() {
        return packageGroupId;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageType() {
        return packageType;
    }

    public List<Integer> getPaymentMethodAllow() {
        return paymentMethodAllow;
    }

    public int getProductType() {
        return productType;
    }

    public String getPromotioInfo() {
        return promotioInfo;
    }

    public String getShortCode() {
        return shortCode;
    }

    public int getStatus() {
        return status;
    }

    public String getSubServiceName() {
        return subServiceName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getMsgCancelExtendConfirm() {
        return msgCancelExtendConfirm;
    }

    public String getMsgRestoreExtendConfirm() {
        return msgRestoreExtendConfirm;
    }

    public void setHasCancelExtend(Boolean hasCancelExtend) {
        this.hasCancelExtend = hasCancelExtend;
    }

    public void setMsgCancelExtendConfirm(String msgCancelExtendConfirm) {
        this.msgCancelExtendConfirm = msgCancelExtendConfirm;
    }

    public void setMsgRestoreExtendConfirm(String msgRestoreExtendConfirm) {
        this.msgRestoreExtendConfirm = msgRestoreExtendConfirm;
    }

    public Boolean getHasCancelExtend() {
        return hasCancelExtend;
    }

    public String getPackageTypeSmartTv() {
        return packageTypeSmartTv;
    }

    /**
     * This is the only identity setter; name, group id and fees have none. Changing packageId
     * alone can leave those fields describing a different package.
     */
    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPaymentMethodAllowV2(List<PaymentMethodAllow> paymentMethodAllowV2) {
        this.paymentMethodAllowV2 = paymentMethodAllowV2;
    }

    public List<PaymentMethodAllow> getPaymentMethodAllowV2() {
        return paymentMethodAllowV2;
    }
}
