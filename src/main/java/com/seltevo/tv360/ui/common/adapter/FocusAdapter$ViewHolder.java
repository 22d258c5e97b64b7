/*
 * Minimal RecyclerView holder that only passes its item view to the base class.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FocusAdapter$ViewHolder extends RecyclerView.ViewHolder {
  protected FocusAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
