package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only a protected constructor, which takes the row's item view, exists, so instances come from
 * subclasses.
 */
public class ContinueAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected ContinueAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
