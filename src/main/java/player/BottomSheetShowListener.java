/*
 * Runs when the fullscreen comment bottom sheet appears. It expands the sheet fully, then queues a
 * short delayed task that focuses the comment input and raises the soft keyboard.
 */
package player;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.seltevo.tv360.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    private final PlayerController fragment;

    BottomSheetShowListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        BottomSheetDialog d = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        // BottomSheetBehavior.from needs the sheet's own container, so the dialog's standard
        // design_bottom_sheet view is looked up first.
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        // Show keyboard
        final EditText editText = fragment.commentInput;
        // If the input field is null, the post throws and the exception is swallowed, so the sheet
        // still opens, just without the keyboard.
        try {
            editText.postDelayed(new ShowKeyboardRunnable(fragment, editText), 100);
        } catch (Exception ignored) {
        }
    }
}
