/*
 * Groups a subscriber's id, msisdn, user info and user id with the list of their subscribed
 * packages, each a PackageSub, filled by Gson from the annotated keys; the accessors only read and
 * replace fields.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageSubInfo {
    @SerializedName("id")
    private int id;
    @SerializedName("msisdn")
    private String msisdn;
    /**
     * Public as well as reachable through the accessors, and null rather than empty when the
     * packages key is missing, so code iterating it must check first.
     */
    @SerializedName("packages")
    public List<PackageSub> packageSubs;
    @SerializedName("userInfo")
    private String userInfo;
    /**
     * Primitive long, as id is a primitive int, so an absent key reads as 0 rather than null.
     */
    @SerializedName("userid")
    private long userid;

    public PackageSubInfo() {
    }

    public int getId() {
        return this.id;
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public List<PackageSub> getPackageSubs() {
        return this.packageSubs;
    }

    public String getUserInfo() {
        return this.userInfo;
    }

    public long getUserid() {
        return this.userid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPackageSubs(List<PackageSub> packageSubs) {
        this.packageSubs = packageSubs;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
