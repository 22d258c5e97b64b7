/*
 * Passes keys to the player fragment's dispatchKeyEvent, except Back, Escape and Menu, which
 * return false so normal handling still sees them; otherwise the fragment's result decides whether
 * the key is consumed.
 */
package player;

import android.view.KeyEvent;
import android.view.View;

public final class KeyDispatchListener implements View.OnKeyListener {
    public final PlayerController fragment;

    public KeyDispatchListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK
                && keyCode != KeyEvent.KEYCODE_ESCAPE
                && keyCode != KeyEvent.KEYCODE_MENU
                && fragment.playerFragment.dispatchKeyEvent(event);
    }
}
