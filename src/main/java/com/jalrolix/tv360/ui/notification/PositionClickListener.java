/*
 * Forwards a row click to the adapter's listener with the position fixed when the row was bound,
 * doing nothing while no listener is set.
 */
package com.jalrolix.tv360.ui.notification;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final int position;

    public PositionClickListener(NotificationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            int pos = position;
            adapter.listener.onItemClick(pos);
        }
    }
}
