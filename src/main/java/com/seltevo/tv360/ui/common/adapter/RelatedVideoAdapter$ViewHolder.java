package com.seltevo.tv360.ui.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RelatedVideoAdapter$ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Hands the row's item view to the base holder; this holder binds no views.
     */
    protected RelatedVideoAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
