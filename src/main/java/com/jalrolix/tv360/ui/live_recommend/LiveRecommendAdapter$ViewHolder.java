/*
 * View holder type for live recommendations that passes a null item view to
 * RecyclerView.ViewHolder.
 */
package com.jalrolix.tv360.ui.live_recommend;

import androidx.recyclerview.widget.RecyclerView;

public class LiveRecommendAdapter$ViewHolder extends RecyclerView.ViewHolder {
  protected LiveRecommendAdapter$ViewHolder() { super(null); }
}
