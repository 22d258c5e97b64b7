/*
 * Holds one requirement read from JSON: a title, a short description, and a list of RuleCondition
 * items under the "rule" key, each carrying its own pass flag. It is Serializable, so the whole
 * entry, list included, can be passed between Android components.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Requirement implements Serializable {
    @SerializedName("title")
    private String titleRequeirement;

    @SerializedName("short_desc")
    private String shortDesckRequirement;

    /**
     * The constructor and setter store the caller's list by reference, so later changes to that
     * list show through getMruleCondition.
     */
    @SerializedName("rule")
    private List<RuleCondition> mruleCondition;
    /**
     * Gson can create instances without running this constructor, and then any absent JSON keys
     * leave their fields null.
     */
    public Requirement(String titleRequeirement, String shortDesckRequirement, List<RuleCondition> mruleCondition) {
        this.titleRequeirement = titleRequeirement;
        this.shortDesckRequirement = shortDesckRequirement;
        this.mruleCondition = mruleCondition;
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
