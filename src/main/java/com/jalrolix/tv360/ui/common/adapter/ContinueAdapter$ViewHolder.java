package com.jalrolix.tv360.ui.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only a protected no-argument constructor exists, so instances come from subclasses.
 */
public class ContinueAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected ContinueAdapter$ViewHolder() {
        super(null);
    }
}
