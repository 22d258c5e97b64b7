/*
 * Wraps a survey list item view for RecyclerView without looking up child views or binding any
 * data.
 */
package com.raldania.surveysdk.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ChatbotDefaultSurveyViewHolder extends RecyclerView.ViewHolder {

    public ChatbotDefaultSurveyViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
