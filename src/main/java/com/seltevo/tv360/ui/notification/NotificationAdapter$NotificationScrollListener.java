/*
 * Scroll listener with no behaviour of its own; onScrolled only forwards to the base class.
 */
package com.seltevo.tv360.ui.notification;

import androidx.recyclerview.widget.RecyclerView;

public final class NotificationAdapter$NotificationScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
   }
}
