/*
 * Wraps a survey list item view for RecyclerView. It looks up the scroll container nsSurvey and
 * the label txtTime once, at construction, so an adapter can fill them without repeated
 * findViewById calls.
 */
package com.raldania.surveysdk.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldania.surveysdk.R;

public class ChatbotSuccessSurveyViewHolder extends RecyclerView.ViewHolder {
    public NestedScrollView nsSurvey;
    public TextView txtTime;
    public ChatbotSuccessSurveyViewHolder(@NonNull View itemView) {
        super(itemView);
        nsSurvey = itemView.findViewById(R.id.nsSurvey);
        txtTime = itemView.findViewById(R.id.txtTime);
    }
}
