/*
 * Calls handleBackPress on every touch of the view and returns false, so the touch is not consumed
 * and still reaches the view's own handling.
 */
package player;

import android.view.MotionEvent;
import android.view.View;

public final class TouchActivityListener implements View.OnTouchListener {
    public final PlayerController fragment;

    public TouchActivityListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        fragment.handleBackPress();
        return false;
    }
}
