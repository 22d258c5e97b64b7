/*
 * Touch listener that resets the player layout when a finger first goes down.
 */
package player;

import android.view.MotionEvent;
import android.view.View;

public final class ShowControlsTouchListener implements View.OnTouchListener {
    private final PlayerController fragment;

    ShowControlsTouchListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Masking with 255 removes the pointer index bits, and 0 is ACTION_DOWN, so each gesture
        // triggers only one reset.
        if ((event.getAction() & 255) == 0) {
            fragment.resetPlayerLayout();
        }
        // Returning false leaves the event unconsumed, so the view's other touch and click
        // handling still run.
        return false;
    }
}
