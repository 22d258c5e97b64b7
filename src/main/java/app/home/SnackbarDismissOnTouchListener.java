/*
 * Touch listener that dismisses the given Snackbar on any touch, whatever the event's action.
 */
package app.home;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissOnTouchListener implements View.OnTouchListener {
    public final Snackbar snackbar;

    public SnackbarDismissOnTouchListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @SuppressLint("ClickableViewAccessibility")

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        snackbar.dismiss();
        // Returning true consumes the event, so the touched view does not handle it itself.
        return true;
    }
}
