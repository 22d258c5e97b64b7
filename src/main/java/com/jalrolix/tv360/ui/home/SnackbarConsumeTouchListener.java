/*
 * Dismisses the snackbar on every touch event it receives and returns true. This consumes the
 * event, so the touched view does not handle it itself.
 */
package com.jalrolix.tv360.ui.home;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarConsumeTouchListener implements View.OnTouchListener {
    public final Snackbar snackBar;

    public SnackbarConsumeTouchListener(Snackbar snackBar) {
        this.snackBar = snackBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        snackBar.dismiss();
        return true;
    }
}
