/*
 * Carries three strings as a Parcelable so they can travel inside a Bundle. The parcel constructor
 * and writeToParcel must handle the fields in the same order.
 */
package com.raldania.surveysdk.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The keys of a survey form request: survey id, form id and the subscriber's number. Passed between
 * the survey dialogs in their arguments.
 */
public class GetSurveyFormForOtherAPI implements Parcelable {
    private String surveyId;
    private String surveyFormId;
    private String isdn;

    public GetSurveyFormForOtherAPI(String surveyId, String surveyFormId, String isdn) {
        this.surveyId = surveyId;
        this.surveyFormId = surveyFormId;
        this.isdn = isdn;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: surveyId, surveyFormId, isdn.
     * Reordering one side without the other silently swaps values.
     */
    protected GetSurveyFormForOtherAPI(Parcel in) {
        surveyId = in.readString();
        surveyFormId = in.readString();
        isdn = in.readString();
    }

    /**
     * Android finds CREATOR by name when it rebuilds this object from a Parcel, so the field must
     * stay public static final.
     */
    public static final Creator<GetSurveyFormForOtherAPI> CREATOR = new Creator<GetSurveyFormForOtherAPI>() {
        @Override
        public GetSurveyFormForOtherAPI createFromParcel(Parcel in) {
            return new GetSurveyFormForOtherAPI(in);
        }

        @Override
        public GetSurveyFormForOtherAPI[] newArray(int size) {
            return new GetSurveyFormForOtherAPI[size];
        }
    };

    public String getSurveyId() {
        return surveyId;
    }

    public String getSurveyFormId() {
        return surveyFormId;
    }

    public String getIsdn() {
        return isdn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString also carry null, so a null field comes back as null.
        dest.writeString(surveyId);
        dest.writeString(surveyFormId);
        dest.writeString(isdn);
    }
}
