package com.seltevo.tv360.ui.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class RelatedVideoAdapter$ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Hands the base holder a null item view; this holder binds no views.
     */
    protected RelatedVideoAdapter$ViewHolder() {
        super(null);
    }
}
