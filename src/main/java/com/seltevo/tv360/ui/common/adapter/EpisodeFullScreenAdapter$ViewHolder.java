/*
 * A plain RecyclerView.ViewHolder that only passes its item view to the superclass.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EpisodeFullScreenAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected EpisodeFullScreenAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
