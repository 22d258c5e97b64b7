/*
 * Bare RecyclerView.ViewHolder for RelatedVideoAdapter rows. Its protected constructor only hands
 * the row view to the superclass.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RelatedVideoAdapter$ViewHolder extends RecyclerView.ViewHolder {
  protected RelatedVideoAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
