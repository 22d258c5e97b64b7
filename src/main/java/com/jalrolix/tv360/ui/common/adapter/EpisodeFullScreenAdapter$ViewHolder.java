package com.jalrolix.tv360.ui.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only a protected no-argument constructor exists, so instances come from subclasses.
 */
public class EpisodeFullScreenAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected EpisodeFullScreenAdapter$ViewHolder() {
        super(null);
    }
}
