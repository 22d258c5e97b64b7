/*
 * Models one requirement received as JSON: a title, a short description and a list of rule
 * conditions, each of which carries its own pass flag. Gson fills the three fields from the keys
 * title, short_desc and rule. The constructor and setters let callers build or change one in code.
 */
package com.seltevo.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Requirement implements Serializable {

    @SerializedName("title")
    private String titleRequeirement;

    @SerializedName("short_desc")
    private String shortDesckRequirement;

    @SerializedName("rule")
    private List<RuleCondition> mruleCondition;

    /**
     * Stores the given references as they are; the list is not copied, so later changes to the
     * caller's list show up here.
     */
    public Requirement(String title, String short_desc, List<RuleCondition> rule ){
        this.titleRequeirement = title;
        this.shortDesckRequirement = short_desc;
        this.mruleCondition = rule;
    }

    public List<RuleCondition> getMruleCondition() {
        return mruleCondition;
    }

    public String getShortDesckRequirement() {
        return shortDesckRequirement;
    }

    public String getTitleRequeirement() {
        return titleRequeirement;
    }

    public void setMruleCondition(List<RuleCondition> mruleCondition) {
        this.mruleCondition = mruleCondition;
    }

    public void setShortDesckRequirement(String shortDesckRequirement) {
        this.shortDesckRequirement = shortDesckRequirement;
    }

    public void setTitleRequeirement(String titleRequeirement) {
        this.titleRequeirement = titleRequeirement;
    }
}
