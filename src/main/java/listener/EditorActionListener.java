/*
 * Consumes every editor action when a next field is set, whatever the actionId. Without one it
 * returns false, so the default handling runs.
 */
package listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalrolix.tv360.base.customView.MEditText;

/**
 * Moves the focus to the field's next field, when one is set, on an editor action.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final MEditText editText;

    public EditorActionListener(MEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (editText.nextEditText != null) {
            editText.nextEditText.requestFocus();
            return true;
        }
        return false;
    }
}
