/*
 * Serves as the type of Package's packageInfo field and mirrors many of that class's keys, adding
 * addDay. Each field is public, annotated with its JSON key and paired with a plain getter and
 * setter, so reads and writes go straight to the field with no checks. The same values can arrive
 * both here and on the enclosing Package, so a caller must choose which level to read. Nothing in
 * this class reconciles the two.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class PackageInfo {
    public String getAddDay() {
        return addDay;
    }

    /**
     * addDay is a String here, unlike the int addDay in PackagePaymentInfo. Code that moves values
     * between the two classes must convert.
     */
    @SerializedName("addDay")
    public String addDay;

    public String getCmdCancel() {
        return cmdCancel;
    }

    /**
     * The cmd* and msg* strings are stored exactly as received. Setters overwrite them without
     * validation, null included.
     */
    @SerializedName("cmdCancel")
    public String cmdCancel;

    public String getCmdReg() {
        return cmdReg;
    }

    @SerializedName("cmdReg")
    public String cmdReg;

    public String getCmdRegConfirm() {
        return cmdRegConfirm;
    }

    @SerializedName("cmdRegConfirm")
    public String cmdRegConfirm;

    public String getDescription() {
        return description;
    }

    @SerializedName("description")
    public String description;

    public String getFee() {
        return fee;
    }

    /**
     * fee stays the raw string from the JSON. No numeric parsing or formatting happens in this
     * class, so callers must parse it themselves.
     */
    @SerializedName("fee")
    public String fee;

    public String getMsgCancel() {
        return msgCancel;
    }

    @SerializedName("msgCancel")
    public String msgCancel;

    public String getMsgCancelDirectConfirm() {
        return msgCancelDirectConfirm;
    }

    @SerializedName("msgCancelDirectConfirm")
    public String msgCancelDirectConfirm;

    public String getMsgReg() {
        return msgReg;
    }

    @SerializedName("msgReg")
    public String msgReg;

    public String getMsgRegConfirm() {
        return msgRegConfirm;
    }

    @SerializedName("msgRegConfirm")
    public String msgRegConfirm;

    public String getMsgRestoreDirectConfirm() {
        return msgRestoreDirectConfirm;
    }

    @SerializedName("msgRestoreDirectConfirm")
    public String msgRestoreDirectConfirm;

    /**
     * This field is declared away from its getter, which comes after getStatus. It behaves like
     * the other message fields and is null when its key is missing.
     */
    @SerializedName("msgRegDirectConfirm")
    public String msgRegDirectConfirm;

    public String getName() {
        return name;
    }

    @SerializedName("name")
    public String name;

    public int getPackageId() {
        return packageId;
    }

    /**
     * packageId and status are primitive ints, so a missing key reads as 0. Check for 0 where
     * absence matters.
     */
    @SerializedName("packageId")
    public int packageId;

    public String getShortCode() {
        return shortCode;
    }

    @SerializedName("shortCode")
    public String shortCode;

    public int getStatus() {
        return status;
    }

    @SerializedName("status")
    public int status;

    public String getMsgRegDirectConfirm() {
        return msgRegDirectConfirm;
    }

    public void setAddDay(String addDay) {
        this.addDay = addDay;
    }

    public void setCmdCancel(String cmdCancel) {
        this.cmdCancel = cmdCancel;
    }

    public void setCmdReg(String cmdReg) {
        this.cmdReg = cmdReg;
    }

    public void setCmdRegConfirm(String cmdRegConfirm) {
        this.cmdRegConfirm = cmdRegConfirm;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setMsgCancel(String msgCancel) {
        this.msgCancel = msgCancel;
    }

    public void setMsgCancelDirectConfirm(String msgCancelDirectConfirm) {
        this.msgCancelDirectConfirm = msgCancelDirectConfirm;
    }

    public void setMsgReg(String msgReg) {
        this.msgReg = msgReg;
    }

    public void setMsgRegConfirm(String msgRegConfirm) {
        this.msgRegConfirm = msgRegConfirm;
    }

    public void setMsgRegDirectConfirm(String msgRegDirectConfirm) {
        this.msgRegDirectConfirm = msgRegDirectConfirm;
    }

    public void setMsgRestoreDirectConfirm(String msgRestoreDirectConfirm) {
        this.msgRestoreDirectConfirm = msgRestoreDirectConfirm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
