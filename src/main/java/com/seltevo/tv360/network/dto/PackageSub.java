/*
 * Holds one subscribed package as read from JSON: the nested Package details plus registration
 * time, expiry time and remaining days, each kept as text exactly as received. Gson fills the
 * fields by their annotated keys, and the getters and setters only read and replace them, with no
 * parsing or checks.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class PackageSub {
    @SerializedName("expireTimeStr")
    private String expireTimeStr;
    @SerializedName("packageInfo")
    private Package packageInfo;
    @SerializedName("registerTimeStr")
    private String registerTimeStr;
    /**
     * Remaining days is a String, so callers must parse it themselves and must handle null when
     * the key is absent.
     */
    @SerializedName("remainDays")
    private String remainDays;

    public PackageSub() {
    }

    public String getExpireTimeStr() {
        return this.expireTimeStr;
    }

    public Package getPackageInfo() {
        return this.packageInfo;
    }

    public String getRegisterTimeStr() {
        return this.registerTimeStr;
    }

    public String getRemainDays() {
        return this.remainDays;
    }

    public void setExpireTimeStr(String expireTimeStr) {
        this.expireTimeStr = expireTimeStr;
    }

    public void setPackageInfo(Package packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setRegisterTimeStr(String registerTimeStr) {
        this.registerTimeStr = registerTimeStr;
    }

    public void setRemainDays(String remainDays) {
        this.remainDays = remainDays;
    }
}
