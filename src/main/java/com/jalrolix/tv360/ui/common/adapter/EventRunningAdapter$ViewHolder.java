/*
 * A view holder with no fields whose constructor passes a null item view to
 * RecyclerView.ViewHolder.
 */
package com.jalrolix.tv360.ui.common.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class EventRunningAdapter$ViewHolder extends RecyclerView.ViewHolder
  {
  protected EventRunningAdapter$ViewHolder()
    {
    super(null);
    }
  }
