/*
 * One condition inside a requirement: a title, a value to show and a flag telling whether the
 * condition is met, read by Gson from the keys title, value and is_ok, or built in code through
 * the constructor.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RuleCondition implements Serializable {

    @SerializedName("title")
    private String titleRule;

    @SerializedName("value")
    private String valueRule;

    /**
     * Primitive boolean, so an absent is_ok key reads as false, the same as a condition that is
     * not met.
     */
    @SerializedName("is_ok")
    private boolean isOkRule;

    public RuleCondition(String titleRule, String valueRule, boolean isOkRule){

        this.titleRule = titleRule;
        this.valueRule = valueRule;
        this.isOkRule = isOkRule;
    }

    public boolean getIsOkRule() {
        return isOkRule;
    }

    public String getTitleRule() {
        return titleRule;
    }

    public String getValueRule() {
        return valueRule;
    }

    public void setIsOkRule(boolean isOkRule) {
        this.isOkRule = isOkRule;
    }

    public void setTitleRule(String titleRule) {
        this.titleRule = titleRule;
    }

    public void setValueRule(String valueRule) {
        this.valueRule = valueRule;
    }
}
