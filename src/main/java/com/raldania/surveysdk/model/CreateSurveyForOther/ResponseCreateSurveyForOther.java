/*
 * Holds the JSON reply to a create-survey request, which Gson maps through the @SerializedName
 * keys: a description, an error code and the new survey and form ids. The two id getters turn a
 * missing (null) value into an empty string, so callers can compare or join them without a null
 * check. Description and error code are returned as stored.
 */
package com.raldania.surveysdk.model.CreateSurveyForOther;

import com.google.gson.annotations.SerializedName;

public class ResponseCreateSurveyForOther {
    public String getDescription() {
        return description;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getSurveyFormId() {
        return surveyFormId == null ? "" : surveyFormId;
    }

    @SerializedName("description")
    private String description;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("surveyFormId")
    private String surveyFormId;
    @SerializedName("surveyId")
    private String surveyId;

    public String getSurveyId() {
        return surveyId == null ? "" : surveyId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setSurveyFormId(String surveyFormId) {
        this.surveyFormId = surveyFormId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }


}
