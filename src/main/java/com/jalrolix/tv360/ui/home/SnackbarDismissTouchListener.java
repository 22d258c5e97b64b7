/*
 * Dismisses the snackbar on every touch event and returns false. The event stays unconsumed, so
 * the touched view still processes it normally.
 */
package com.jalrolix.tv360.ui.home;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissTouchListener implements View.OnTouchListener {
    public final Snackbar snackBar;

    public SnackbarDismissTouchListener(Snackbar snackBar) {
        this.snackBar = snackBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        snackBar.dismiss();
        return false;
    }
}
