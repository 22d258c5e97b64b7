/*
 * One policy item that Gson reads from "m", "id" and "desc", plus two local flags, isCheck and
 * isUncheck.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

public class ListPolicy {
    @SerializedName("m")
    private int m;
    @SerializedName("id")
    private int id;
    @SerializedName("desc")
    private String desc;
    /**
     * The two flags are independent booleans: nothing here stops both from being true at once, so
     * callers must keep them consistent. With no annotation, Gson matches them by field name.
     */
    private boolean isCheck;
    private boolean isUncheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isUncheck() {
        return isUncheck;
    }

    public void setUncheck(boolean uncheck) {
        isUncheck = uncheck;
    }

    public int getM() {
        return m;
    }

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public void setM(int m) {
        this.m = m;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
