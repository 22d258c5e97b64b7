/*
 * Download authorisation response from JSON. It holds file size, expiry and status fields, package
 * group and invite details, and a list of packages. getAmount is the only getter that changes its
 * value: it scales the stored "fileSize" by 1024, while every other getter returns its field as
 * parsed. packageGroupId starts at -1 so that a missing key can be told apart from a real id of 0.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadResponse {
    /**
     * Stored unscaled, exactly as the "fileSize" value arrives; getAmount applies the factor.
     */
    @SerializedName("fileSize")
    private long   amount;
    @SerializedName("expiredTime")
    private long   expiredTime;
    @SerializedName("id")
    private String id;
    @SerializedName("luFile")
    private long   luFile;
    @SerializedName("luMetadata")
    private long   luMetadata;
    @SerializedName("status")
    private int    status;

    @SerializedName("msisdn")
    private String msisdn;
    @SerializedName("inviteType")
    private int    inviteType;

    @SerializedName("packageGroupName")
    private String packageGroupName;
    @SerializedName("qnetUserId")
    private String qnetUserId;
    @SerializedName("qnetOperatorId")
    private String qnetOperatorId;
    /**
     * The class gets an implicit no-arg constructor, which Gson uses, so this -1 survives whenever
     * the JSON has no "packageGroupId" key.
     */
    @SerializedName("packageGroupId")
    private int    packageGroupId = -1;
    @SerializedName("inviteLabel")
    private String inviteLabel;
    @SerializedName("isAccess")
    private boolean isAccess;
    @SerializedName("msgRegPackageGroupNew")
    private String msgRegPackageGroup;

    /**
     * Stays null, not empty, when the key is missing, so callers must check for null before
     * iterating.
     */
    @SerializedName("packages")
    private List<Package> packages;

    /**
     * For example, a fileSize of 2048 returns 2,097,152; values above Long.MAX_VALUE / 1024 wrap
     * around to wrong numbers.
     */
    public long getAmount() {
        return amount * 1024;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getId() {
        return id;
    }

    public String getInviteLabel() {
        return inviteLabel;
    }

    public int getInviteType() {
        return inviteType;
    }

    public long getLuFile() {
        return luFile;
    }

    public long getLuMetadata() {
        return luMetadata;
    }

    public String getMsgRegPackageGroup() {
        return msgRegPackageGroup;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public int getPackageGroupId() {
        return packageGroupId;
    }

    public String getPackageGroupName() {
        return packageGroupName;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public String getQnetOperatorId() {
        return qnetOperatorId;
    }

    public String getQnetUserId() {
        return qnetUserId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAccess() {
        return isAccess;
    }

    public void setAccess(boolean access) {
        isAccess = access;
    }

    /**
     * Stores the value without dividing it, so setAmount(5) followed by getAmount() returns 5120.
     */
    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInviteLabel(String inviteLabel) {
        this.inviteLabel = inviteLabel;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public void setLuFile(long luFile) {
        this.luFile = luFile;
    }

    public void setLuMetadata(long luMetadata) {
        this.luMetadata = luMetadata;
    }

    public void setMsgRegPackageGroup(String msgRegPackageGroup) {
        this.msgRegPackageGroup = msgRegPackageGroup;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPackageGroupId(int packageGroupId) {
        this.packageGroupId = packageGroupId;
    }

    public void setPackageGroupName(String packageGroupName) {
        this.packageGroupName = packageGroupName;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    public void setQnetOperatorId(String qnetOperatorId) {
        this.qnetOperatorId = qnetOperatorId;
    }

    public void setQnetUserId(String qnetUserId) {
        this.qnetUserId = qnetUserId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
