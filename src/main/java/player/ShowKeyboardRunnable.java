/*
 * Focuses the given input, then asks the input method manager to show the soft keyboard for it.
 * Focus comes first because the keyboard attaches to the focused view. BottomSheetShowListener
 * posts this with a delay.
 */
package player;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardRunnable implements Runnable {
    private final PlayerController fragment;
    private final EditText input;

    ShowKeyboardRunnable(PlayerController fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void run() {
        input.requestFocus();
        final InputMethodManager imm = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
    }
}
