/*
 * Callback interface a survey row uses to report user actions to its adapter, each tagged with a
 * row position.
 */
package com.raldania.surveysdk.inter;

import android.view.View;

import com.raldania.surveysdk.adapter.ChooseWhyChatbotAdapter;
import com.raldania.surveysdk.model.ChooseWhy;
import com.raldania.surveysdk.viewholder.ChatbotSurveyViewHolder;

import java.util.ArrayList;

/**
 * What a chatbot survey row tells its adapter: text typed, a number tapped, a reason chosen, the
 * answer submitted.
 */
public interface IChatbotSurvey {
    void addTextChangedListener(String text, int position);

    void onClick(View view, int position);

    /**
     * Takes both positionHolder and position as separate indices, along with the reason list and
     * its adapter.
     */
    void onItemSelected(ChatbotSurveyViewHolder view, ArrayList<ChooseWhy> chooseWhys, ChooseWhy chooseWhy, int positionHolder, boolean onChange, ChooseWhyChatbotAdapter chooseWhyChatbotAdapter, int position);

    void onSumit(int position);
}
