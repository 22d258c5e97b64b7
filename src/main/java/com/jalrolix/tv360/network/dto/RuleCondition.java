/*
 * One rule line inside a Requirement: a title, a value string, and a flag saying whether the rule
 * is met, read from "title", "value" and "is_ok". It is Serializable because Requirement holds a
 * list of these and is itself Serializable.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RuleCondition implements Serializable {
    @SerializedName("title")
    private String titleRule;
    @SerializedName("value")
    private String valueRule;
    /**
     * Primitive boolean, so a missing "is_ok" key reads as false, the same as a failed rule.
     */
    @SerializedName("is_ok")
    private boolean isOkRule;

    public RuleCondition(String titleRule, String valueRule, boolean isOkRule) {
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

    public void setIsOkRule(boolean okRule) {
        isOkRule = okRule;
    }

    public void setTitleRule(String titleRule) {
        this.titleRule = titleRule;
    }

    public void setValueRule(String valueRule) {
        this.valueRule = valueRule;
    }
}
