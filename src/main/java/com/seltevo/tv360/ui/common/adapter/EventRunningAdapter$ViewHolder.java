/*
 * A RecyclerView.ViewHolder whose only constructor passes a null item view to the superclass.
 */
package com.seltevo.tv360.ui.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class EventRunningAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected EventRunningAdapter$ViewHolder() {
        super(null);
    }
}
