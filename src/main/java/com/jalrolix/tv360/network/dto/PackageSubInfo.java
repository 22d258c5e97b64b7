/*
 * Describes a subscriber account deserialized by Gson: an id, the msisdn and user fields, and the
 * list of PackageSub entries, each of which gives one package with its dates.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageSubInfo {
    @SerializedName("id")
    private int id;
    @SerializedName("msisdn")
    private String msisdn;

    /**
     * The list is public as well as exposed through a getter and setter, so code can change it
     * directly; when the JSON has no packages key, it stays null rather than empty.
     */
    @SerializedName("packages")
    public List<PackageSub> packageSubs;

    @SerializedName("userInfo")
    private String userInfo;
    /**
     * This is a primitive long, so an absent userid reads as 0 instead of null.
     */
    @SerializedName("userid")
    private long userid;


    public int getId() {
        return id;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public List<PackageSub> getPackageSubs() {
        return packageSubs;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public long getUserid() {
        return userid;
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
