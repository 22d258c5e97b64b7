/*
 * Holds a survey form for an isdn as Gson decodes it: error code, description, survey and form ids
 * and names, and the sections under the key sectionDTOs. The Java field names are lower-cased
 * forms of the JSON keys, so only the @SerializedName on each field links the two. Dropping an
 * annotation would leave that field unfilled. Unlike the create-survey response, no getter here
 * replaces null, so callers must handle keys that are absent.
 */
package com.raldania.surveysdk.model.SurveyFormForOther;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseSurveyFormForOther {
    @SerializedName("description")
    private String description;
    @SerializedName("errorCode")
    private String errorcode;
    @SerializedName("isdn")
    private String isdn;
    @SerializedName("surveyFormId")
    private String surveyformid;
    @SerializedName("surveyFormName")
    private String surveyformname;
    @SerializedName("surveyId")
    private String surveyid;
    @SerializedName("surveyName")
    private String surveyname;

    public String getDescription() {
        return description;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getIsdn() {
        return isdn;
    }

    public ArrayList<Sectiondto> getSectiondtos() {
        return sectiondtos;
    }

    public String getSurveyformid() {
        return surveyformid;
    }

    public String getSurveyformname() {
        return surveyformname;
    }

    public String getSurveyid() {
        return surveyid;
    }

    public String getSurveyname() {
        return surveyname;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setIsdn(String isdn) {
        this.isdn = isdn;
    }

    public void setSectiondtos(ArrayList<Sectiondto> sectiondtos) {
        this.sectiondtos = sectiondtos;
    }

    public void setSurveyformid(String surveyformid) {
        this.surveyformid = surveyformid;
    }

    public void setSurveyformname(String surveyformname) {
        this.surveyformname = surveyformname;
    }

    public void setSurveyid(String surveyid) {
        this.surveyid = surveyid;
    }

    public void setSurveyname(String surveyname) {
        this.surveyname = surveyname;
    }

    /**
     * Declared as ArrayList, so Gson builds an ArrayList here. It stays null when the JSON has no
     * sectionDTOs key.
     */
    @SerializedName("sectionDTOs")
    private ArrayList<Sectiondto> sectiondtos = null;
}
