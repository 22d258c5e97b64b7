/*
 * Forwards a debounced tap on the cancel view to the popup's onClickCancel, which passes index 1
 * to the popup's action listener.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {
    public final MyPopup popup;

    public CancelClickListener(MyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void doClick(View p0) {
        popup.onClickCancel();
    }
}
