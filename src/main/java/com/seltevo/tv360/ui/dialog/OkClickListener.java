/*
 * Forwards a debounced tap on the OK view to the popup's onClickOk, which passes index 0 to the
 * popup's action listener.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OkClickListener extends DebouncingOnClickListener {
    public final MyPopup popup;

    public OkClickListener(MyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void doClick(View p0) {
        popup.onClickOk();
    }
}
