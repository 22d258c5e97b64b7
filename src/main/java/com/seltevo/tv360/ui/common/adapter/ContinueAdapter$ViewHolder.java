/*
 * Row holder for the continue list; it only passes the inflated item view to
 * RecyclerView.ViewHolder.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ContinueAdapter$ViewHolder extends RecyclerView.ViewHolder {

    protected ContinueAdapter$ViewHolder(View itemView) {
        super(itemView);
    }

}
