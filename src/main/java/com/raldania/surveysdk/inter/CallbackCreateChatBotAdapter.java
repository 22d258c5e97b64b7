/*
 * Callback interface through which the loading of a chatbot survey reports back.
 */
package com.raldania.surveysdk.inter;

import android.content.Context;

import com.raldania.surveysdk.Utils.UtilsChatbotSurvey;
import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;

import java.util.ArrayList;

/**
 * Result of loading a chatbot survey: an error message, or the form with its current section and
 * question.
 */
public interface CallbackCreateChatBotAdapter {
    void onError(String mess);

    /**
     * Besides the data, onSuccess passes the UtilsChatbotSurvey and Context in use, so the
     * receiver can carry on with them.
     */
    void onSuccess(UtilsChatbotSurvey utilsChatbotSurvey, Context context, ArrayList<Sectiondto> sectiondtos, Sectiondto sectionCurrentDto, Questiondtos questionCurrentDto);
}
