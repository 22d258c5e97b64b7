/*
 * Holds display strings and two lists of ListPolicy entries read from JSON, each field bound by
 * @SerializedName to the key of the same name. Every field is public and also has a getter and
 * setter, so callers can read or write either way with the same effect. No field has a default, so
 * any key missing from the response leaves its field null, including both lists.
 */
package com.jalrolix.tv360.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AcceptPolicyInfo {

    @SerializedName("ageConfirm")
    public String ageConfirm;
    @SerializedName("ageConfirmTitle")
    public String ageConfirmTitle;
    @SerializedName("confirmText")
    public String confirmText;
    @SerializedName("forChildText")
    public String forChildText;
    @SerializedName("forParentText")
    public String forParentText;
    /**
     * Filled from its own JSON key, apart from listPolicy. Check it for null before iterating,
     * because a response without listParentPolicy leaves it unset.
     */
    @SerializedName("listParentPolicy")
    public List<ListPolicy> listParentPolicy;
    /**
     * Same element type as listParentPolicy. Gson builds it as a List from a JSON array, and a
     * JSON null or a missing key gives null rather than an empty list.
     */
    @SerializedName("listPolicy")
    public List<ListPolicy> listPolicy;
    @SerializedName("note")
    public String note;
    @SerializedName("parentNote")
    public String parentNote;
    @SerializedName("parentPurposeText")
    public String parentPurposeText;
    @SerializedName("policyDefinition")
    public String policyDefinition;
    @SerializedName("purposeActionText")
    public String purposeActionText;
    @SerializedName("title")
    public String title;
    @SerializedName("warningUncheckText")
    public String warningUncheckText;

    /**
     * Getters return the field as stored, with no null handling. The list getters hand out the
     * same list object, so changes made through them alter this instance.
     */
    public String getAgeConfirm() {
        return ageConfirm;
    }

    public String getAgeConfirmTitle() {
        return ageConfirmTitle;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getForChildText() {
        return forChildText;
    }

    public String getForParentText() {
        return forParentText;
    }

    public List<ListPolicy> getListParentPolicy() {
        return listParentPolicy;
    }

    public List<ListPolicy> getListPolicy() {
        return listPolicy;
    }

    public String getNote() {
        return note;
    }

    public String getParentNote() {
        return parentNote;
    }

    public String getParentPurposeText() {
        return parentPurposeText;
    }

    public String getPolicyDefinition() {
        return policyDefinition;
    }

    public String getPurposeActionText() {
        return purposeActionText;
    }

    public String getTitle() {
        return title;
    }

    public String getWarningUncheckText() {
        return warningUncheckText;
    }

    /**
     * Setters store the value as given, including null, and make no checks.
     */
    public void setAgeConfirm(String ageConfirm) {
        this.ageConfirm = ageConfirm;
    }

    public void setAgeConfirmTitle(String ageConfirmTitle) {
        this.ageConfirmTitle = ageConfirmTitle;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setForChildText(String forChildText) {
        this.forChildText = forChildText;
    }

    public void setForParentText(String forParentText) {
        this.forParentText = forParentText;
    }

    public void setListParentPolicy(List<ListPolicy> listParentPolicy) {
        this.listParentPolicy = listParentPolicy;
    }

    public void setListPolicy(List<ListPolicy> listPolicy) {
        this.listPolicy = listPolicy;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setParentNote(String parentNote) {
        this.parentNote = parentNote;
    }

    public void setParentPurposeText(String parentPurposeText) {
        this.parentPurposeText = parentPurposeText;
    }

    public void setPolicyDefinition(String policyDefinition) {
        this.policyDefinition = policyDefinition;
    }

    public void setPurposeActionText(String purposeActionText) {
        this.purposeActionText = purposeActionText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWarningUncheckText(String warningUncheckText) {
        this.warningUncheckText = warningUncheckText;
    }
}
