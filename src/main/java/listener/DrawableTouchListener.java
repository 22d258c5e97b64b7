/*
 * Handles only the release of a touch that lands on the end drawable. Anything else returns false,
 * so the field treats the touch as usual.
 */
package listener;

import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.base.customView.MEditText;

/**
 * A tap on the field's end drawable shows or hides a password field's text, or clears any other
 * field.
 */
public final class DrawableTouchListener implements View.OnTouchListener {

    public final MEditText editText;

    public DrawableTouchListener(MEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, in the order left, top,
        // right, bottom.
        Drawable end = editText.getCompoundDrawables()[2];
        if (event.getAction() != MotionEvent.ACTION_UP || end == null) {
            return false;
        }
        // Hit test: with width 400, right padding 20 and an icon 40 wide the limit is 340, so an x
        // below 340 lies outside the icon.
        if (event.getX() < editText.getWidth() - editText.getPaddingRight() - end.getBounds().width()) {
            return false;
        }
        if (editText.ic == R.drawable.login_ic_show_password) {
            // Saves the cursor position, because changing the transformation method can move it;
            // it is restored only when valid (not negative).
            int selection = editText.getSelectionEnd();
            if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                editText.setTransformationMethod(null);
            } else {
                editText.setTransformationMethod(new PasswordTransformationMethod());
            }
            if (selection >= 0) {
                editText.setSelection(selection);
            }
        } else {
            editText.setText("");
        }
        return true;
    }
}
