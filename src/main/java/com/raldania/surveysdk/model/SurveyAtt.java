/*
 * A data record of three strings, the isdn value, an attribute name and that attribute's value,
 * which Gson can map from JSON and Android can pass through a Parcel.
 */
package com.raldania.surveysdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SurveyAtt implements Parcelable {
    public String isdn;

    @SerializedName("surveyAtt")
    public String surveyAtt;

    @SerializedName("surveyAttValue")
    public String surveyAttValue;

    public SurveyAtt(String isdn, String surveyAtt, String surveyAttValue) {
        this.isdn = isdn;
        this.surveyAtt = surveyAtt;
        this.surveyAttValue = surveyAttValue;
    }

    public String getIsdn() {
        return isdn;
    }

    public String getSurveyAtt() {
        return surveyAtt;
    }

    public String getSurveyAttValue() {
        return surveyAttValue;
    }

    public void setIsdn(String isdn) {
        this.isdn = isdn;
    }

    public void setSurveyAtt(String surveyAtt) {
        this.surveyAtt = surveyAtt;
    }

    public void setSurveyAttValue(String surveyAttValue) {
        this.surveyAttValue = surveyAttValue;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the reads in the Parcel constructor; swapping two lines would put
        // each value in the wrong field.
        parcel.writeString(isdn);
        parcel.writeString(surveyAtt);
        parcel.writeString(surveyAttValue);
    }

    public SurveyAtt(Parcel in) {
        this.isdn = in.readString();
        this.surveyAtt = in.readString();
        this.surveyAttValue = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild objects; newArray returns an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<SurveyAtt> CREATOR = new Parcelable.Creator<SurveyAtt>() {
        @Override
        public SurveyAtt createFromParcel(Parcel parcel) {
            return new SurveyAtt(parcel);
        }

        @Override
        public SurveyAtt[] newArray(int size) {
            return new SurveyAtt[size];
        }
    };
}
