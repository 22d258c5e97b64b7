/*
 * Holds one entry of a chatbot-style survey list: a type tag and, for survey entries, a section
 * and a question, plus an attached view and typed text.
 */
package com.raldania.surveysdk.model;

import android.view.View;

import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;

public class ChatbotSurvey {
    /**
     * Type tags for mType; only TYPE_SURVEY is set automatically, by the two-argument constructor.
     */
    public static final int TYPE_DEFAULT = -1;
    public static final int TYPE_SURVEY = 0;
    public static final int TYPE_SUCCESS_SURVEY = 1;
    private int mType;
    private Sectiondto mSectiondto;
    private Questiondtos mQuestiondtos;
    private View mViewNum;
    private String mTxtInput;

    /**
     * Makes an entry with only a type; section, question, view and text stay null until set.
     */
    public ChatbotSurvey(int type) {
        this.mType = type;
    }

    public ChatbotSurvey(Sectiondto sectiondto, Questiondtos questiondtos) {
        this.mSectiondto = sectiondto;
        this.mQuestiondtos = questiondtos;
        this.mType = TYPE_SURVEY;
    }

    public Questiondtos getQuestiondtos() {
        return mQuestiondtos;
    }

    public View getViewNum() {
        return mViewNum;
    }

    public String getmTxtInput() {
        return mTxtInput;
    }

    public int getmType() {
        return mType;
    }

    public void setQuestiondtos(Questiondtos questiondtos) {
        this.mQuestiondtos = questiondtos;
    }

    public void setSectiondto(Sectiondto sectiondto) {
        this.mSectiondto = sectiondto;
    }

    public void setViewNum(View viewNum) {
        this.mViewNum = viewNum;
    }

    /**
     * Text is stored as given; null is allowed and is the initial value.
     */
    public void setmTxtInput(String mTxtInput) {
        this.mTxtInput = mTxtInput;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }


}
