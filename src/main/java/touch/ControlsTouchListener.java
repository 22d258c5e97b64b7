package touch;

import android.view.View;

/**
 * Touch listener the player fragment hands to the player controller, which sets it on its views.
 */
public interface ControlsTouchListener extends View.OnTouchListener {
}
