/*
 * Gson-mapped configuration response. Gson fills the fields by reflection, so the class needs no
 * setters or constructor.
 */
package com.raldania.surveysdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A survey configuration entry (findUnitTypeByTypeAndCode): its code and value, e.g. "on".
 */
public class ConfigPopupResponse {
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("code")
    private String code;
    @SerializedName("value")
    private String value;

    public String getErrorCode() {
        return errorCode;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
