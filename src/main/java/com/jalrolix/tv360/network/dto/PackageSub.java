/*
 * Holds one subscribed package as Gson reads it from JSON: the nested package details, plus
 * registration and expiry times and a remaining-day count. All three values are kept as strings
 * exactly as received, with plain getters and setters and no parsing or validation.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class PackageSub {
    @SerializedName("expireTimeStr")
    private String expireTimeStr;

    @SerializedName("packageInfo")
    private Package packageInfo;

    @SerializedName("registerTimeStr")
    private String registerTimeStr;

    /**
     * Remaining days arrive as a string, so callers must parse it themselves; a missing key leaves
     * it null.
     */
    @SerializedName("remainDays")
    private String remainDays;


    public String getExpireTimeStr() {
        return expireTimeStr;
    }

    public Package getPackageInfo() {
        return packageInfo;
    }

    public String getRegisterTimeStr() {
        return registerTimeStr;
    }

    public String getRemainDays() {
        return remainDays;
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
