/*
 * Touch handler that dismisses the activity's snackBar on any touch, whatever the event's action.
 */
package app.home;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class DismissPopupOnTouchListener implements View.OnTouchListener {
    public final HomeBoxActivity activity;

    public DismissPopupOnTouchListener(HomeBoxActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.snackBar.dismiss();
        // Returning true consumes the event, so the touched view does not handle it itself.
        return true;
    }
}
