/*
 * Forwards a click on one popup button to the adapter's OnButtonClickListener, passing that
 * button's fixed position.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;

public final class PopupItemClickListener implements View.OnClickListener {
    public final int position;
    public final MyPopup.ButtonAdapter listener;

    public PopupItemClickListener(MyPopup.ButtonAdapter buttonAdapter, int position) {
        this.listener = buttonAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after construction is used. If none is
        // set, the click is ignored.
        MyPopup.ButtonAdapter.OnButtonClickListener clickListener = this.listener.listener;
        if (clickListener != null) {
            clickListener.onItemClick(this.position);
        }
    }
}
