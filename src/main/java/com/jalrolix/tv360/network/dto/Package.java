/*
 * Holds one package record read from JSON, with each annotated field filled from the key of the
 * same name. Gson writes the fields directly by reflection, and the getters and setters only read
 * and write those fields, so no method checks or converts a value. The record nests a PackageInfo
 * that repeats many of the same keys, so a caller can find a value at this level or inside it. The
 * selected flag has no explicit key and sits beside the server data so callers can mark a record
 * themselves.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class Package {

    public String getCmdCancel() {
        return cmdCancel;
    }

    /**
     * The cmd* and msg* strings are public fields that also have accessors. Code may read or write
     * them either way, and both ways touch the same field.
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

    @SerializedName("command")
    private String command;
    @SerializedName("description")
    private String description;
    @SerializedName("fee")
    private String fee;
    /**
     * intervalDay is a primitive int, as are packageGroupId, packageId and status further down. A
     * missing key leaves 0 rather than null, so 0 cannot be told apart from an absent value.
     */
    @SerializedName("intervalDay")
    private int intervalDay;
    /**
     * The annotation fixes the key as isReg, so the field can be renamed without changing the
     * payload. Its accessors are isReg() and setReg(boolean), not getIsReg or setIsReg.
     */
    @SerializedName("isReg")
    private boolean isReg;
    @SerializedName("message")
    private String message;
    @SerializedName("msgRegDirectConfirm")
    private String msgRegDirectConfirm;
    @SerializedName("msgRegGuide")
    private String msgRegGuide;
    @SerializedName("name")
    private String name;
    @SerializedName("packageGroupId")
    private int packageGroupId;
    @SerializedName("packageId")
    private int packageId;
    /**
     * This is a nested object and is null when its key is absent or null. Callers of
     * getPackageInfo must check it before reading any of its fields.
     */
    @SerializedName("packageInfo")
    private PackageInfo packageInfo;
    @SerializedName("packageType")
    private String packageType;
    @SerializedName("shortCode")
    private String shortCode;
    @SerializedName("status")
    private int status;

    /**
     * It starts false because Gson runs the implicit no-argument constructor. After that it
     * changes only through setSelected, or through a JSON key named selected if one is sent.
     */
    private boolean selected = false;

    public String getCommand() {
        return command;
    }

    public String getDescription() {
        return description;
    }

    public String getFee() {
        return fee;
    }

    public int getIntervalDay() {
        return intervalDay;
    }

    public String getMessage() {
        return message;
    }

    public String getMsgRegDirectConfirm() {
        return msgRegDirectConfirm;
    }

    public String getMsgRegGuide() {
        return msgRegGuide;
    }

    public String getName() {
        return name;
    }

    public int getPackageGroupId() {
        return packageGroupId;
    }

    public int getPackageId() {
        return packageId;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getShortCode() {
        return shortCode;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A missing isReg key yields false here, since the field is a primitive boolean.
     */
    public boolean isReg() {
        return isReg;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Setters store what they are given, null included, with no validation.
     */
    public void setCmdCancel(String cmdCancel) {
        this.cmdCancel = cmdCancel;
    }

    public void setCmdReg(String cmdReg) {
        this.cmdReg = cmdReg;
    }

    public void setCmdRegConfirm(String cmdRegConfirm) {
        this.cmdRegConfirm = cmdRegConfirm;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setIntervalDay(int intervalDay) {
        this.intervalDay = intervalDay;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public void setMsgRegGuide(String msgRegGuide) {
        this.msgRegGuide = msgRegGuide;
    }

    public void setMsgRestoreDirectConfirm(String msgRestoreDirectConfirm) {
        this.msgRestoreDirectConfirm = msgRestoreDirectConfirm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageGroupId(int packageGroupId) {
        this.packageGroupId = packageGroupId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setReg(boolean reg) {
        isReg = reg;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
