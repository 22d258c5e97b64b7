package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FocusAdapter$ViewHolder extends RecyclerView.ViewHolder {
  /**
   * Only subclasses can construct it, passing the row's item view.
   */
  protected FocusAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
