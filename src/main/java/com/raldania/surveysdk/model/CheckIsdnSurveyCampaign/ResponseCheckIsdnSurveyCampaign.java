/*
 * Holds the result of a survey-campaign lookup as Gson decodes it from JSON: an error code and
 * detail, plus the campaign's start and end dates. Each field is filled from the JSON key named in
 * its @SerializedName. The getters and setters read and write the fields directly, so a key
 * missing from the response leaves its field null. The dates stay raw strings and nothing here
 * parses them.
 */
package com.raldania.surveysdk.model.CheckIsdnSurveyCampaign;

import com.google.gson.annotations.SerializedName;

public class ResponseCheckIsdnSurveyCampaign {
    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getSurveyCampaignEndDate() {
        return surveyCampaignEndDate;
    }

    public String getSurveyCampaignStartDate() {
        return surveyCampaignStartDate;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setSurveyCampaignEndDate(String surveyCampaignEndDate) {
        this.surveyCampaignEndDate = surveyCampaignEndDate;
    }

    public void setSurveyCampaignStartDate(String surveyCampaignStartDate) {
        this.surveyCampaignStartDate = surveyCampaignStartDate;
    }

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorDetail")
    private String errorDetail;

    @SerializedName("surveyCampaignEndDate")
    private  String surveyCampaignEndDate;

    @SerializedName("surveyCampaignStartDate")
    private String surveyCampaignStartDate;
}
