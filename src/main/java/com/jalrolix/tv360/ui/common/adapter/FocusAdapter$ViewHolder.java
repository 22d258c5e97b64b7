package com.jalrolix.tv360.ui.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class FocusAdapter$ViewHolder extends RecyclerView.ViewHolder {
  /**
   * Only subclasses can construct it. The super call receives a null item view.
   */
  protected FocusAdapter$ViewHolder() {
    super(null);
  }
}
