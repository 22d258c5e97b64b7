/*
 * Text watcher bound to one ExpandableTextView2 that passes the view's current line count to
 * ExpandableTextView2.onLineCountChanged after every text change. The before and during callbacks
 * are final and do nothing.
 */
package app.ui.banner;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalrolix.tv360.common.view.ExpandableTextView2;

public final class ExpandableTextWatcher implements TextWatcher {
    public final ExpandableTextView2 textView;

    public ExpandableTextWatcher(ExpandableTextView2 view) {
        this.textView = view;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        ExpandableTextView2.onLineCountChanged(this.textView, this.textView.getLineCount());
    }
}
