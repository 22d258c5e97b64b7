/*
 * Survey answer that Gson fills from JSON and that moves between screens as a Parcelable. The
 * parcel form carries only the four JSON-mapped strings, written and read in the same order.
 * integers is never parceled, so an Answerdto rebuilt from a Parcel has integers null.
 */
package com.raldania.surveysdk.model.SurveyFormForOther;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An answer of a survey question (answerDTOs): its content, description, id and the section it
 * leads to. For a scale answer the content "low-high" is also kept as two integers.
 */
public class Answerdto implements Parcelable {
    @SerializedName("content")
    private String content;
    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private String id;
    @SerializedName("sectionNextId")
    private String sectionnextid;
    /**
     * Only the public constructor sets this field in the code shown.
     */
    private ArrayList<Integer> integers;

    /**
     * This constructor leaves sectionnextid null.
     */
    public Answerdto(String content, String description, String id, ArrayList<Integer> integers) {
        this.content = content;
        this.description = description;
        this.id = id;
        this.integers = integers;
    }

    /**
     * Reads content, description, id, sectionnextid in the same order as writeToParcel. Any new
     * parceled field must be added at the same place on both sides.
     */
    protected Answerdto(Parcel in) {
        content = in.readString();
        description = in.readString();
        id = in.readString();
        sectionnextid = in.readString();
    }

    public static final Creator<Answerdto> CREATOR = new Creator<Answerdto>() {
        @Override
        public Answerdto createFromParcel(Parcel in) {
            return new Answerdto(in);
        }

        @Override
        public Answerdto[] newArray(int size) {
            return new Answerdto[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getSectionnextid() {
        return sectionnextid;
    }

    public ArrayList<Integer> getIntegers() {
        // May be null, for example on an instance rebuilt from a Parcel, so callers must check
        // before using it.
        return integers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(description);
        dest.writeString(id);
        // integers is deliberately absent, matching the parcel constructor, which never reads it.
        dest.writeString(sectionnextid);
    }
}
