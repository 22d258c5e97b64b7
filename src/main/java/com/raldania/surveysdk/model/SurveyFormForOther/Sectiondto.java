/*
 * Survey section that Gson fills and that moves between screens as a Parcelable. Its nested
 * Questiondtos is not parceled as an object but flattened field by field, guarded by two presence
 * bytes: one before the question and one before its answer list. The constructor and writeToParcel
 * must stay in exactly the same order.
 */
package com.raldania.surveysdk.model.SurveyFormForOther;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A section of a survey form (sectionDTOs): its id, title, description, its question and the
 * section that follows it. Passed between the survey dialogs in their arguments, question and
 * answers included.
 */
public class Sectiondto implements Parcelable {
    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("sectionNextId")
    private String sectionNextId;
    @SerializedName("questionDTOs")
    private Questiondtos questiondtos;

    protected Sectiondto(Parcel in) {
        description = in.readString();
        id = in.readString();
        title = in.readString();
        sectionNextId = in.readString();
        // A 0 byte means the section was written without a question, so questiondtos stays null
        // and nothing more is read.
        if (in.readByte() != 0) {
            questiondtos = new Questiondtos();
            questiondtos.setContent(in.readString());
            questiondtos.setId(in.readString());
            questiondtos.setRequire(in.readString());
            questiondtos.setType(in.readString());
            // Second presence byte. If it is 0, setAnswerdtos is never called and the list keeps
            // whatever default Questiondtos gives it.
            if (in.readByte() != 0) {
                // Each answer is rebuilt through Answerdto.CREATOR, so after this round trip every
                // answer has integers null.
                questiondtos.setAnswerdtos(in.createTypedArrayList(Answerdto.CREATOR));
            }
        }
    }

    public static final Creator<Sectiondto> CREATOR = new Creator<Sectiondto>() {
        @Override
        public Sectiondto createFromParcel(Parcel in) {
            return new Sectiondto(in);
        }

        @Override
        public Sectiondto[] newArray(int size) {
            return new Sectiondto[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSectionNextId() {
        return sectionNextId;
    }

    public Questiondtos getQuestiondtos() {
        return questiondtos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(sectionNextId);
        // The flag must precede the question's fields, because the reader checks it before reading
        // anything else.
        dest.writeByte((byte) (questiondtos != null ? 1 : 0));
        if (questiondtos != null) {
            dest.writeString(questiondtos.getContent());
            dest.writeString(questiondtos.getId());
            dest.writeString(questiondtos.getRequire());
            dest.writeString(questiondtos.getType());
            // Example: a question with no answer list writes 1, four strings, then 0. The reader
            // creates the Questiondtos, sets its four fields and skips the list.
            dest.writeByte((byte) (questiondtos.getAnswerdtos() != null ? 1 : 0));
            if (questiondtos.getAnswerdtos() != null) {
                // writeTypedList calls each Answerdto's writeToParcel, which is the format
                // createTypedArrayList expects on the read side.
                dest.writeTypedList(questiondtos.getAnswerdtos());
            }
        }
    }
}
