/*
 * Caps the text at four lines while collapsed is true and lifts the cap once it is false, applied
 * on the next invalidate(). fullLineCount keeps what onLineCountChanged last received, and
 * getExpandedHeight gives the height of all laid-out lines.
 */
package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.banner.ExpandableTextWatcher;

/**
 * Text view that shows its first lines while collapsed and all of them when expanded. The owner
 * flips collapsed and calls invalidate(); getExpandedHeight() tells whether the full text is taller
 * than what is shown.
 */
public class ExpandableTextView2 extends AppCompatTextView {

    public static final int COLLAPSED_LINES = 4;

    public boolean collapsed = true;

    public int fullLineCount;

    public ExpandableTextView2(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMaxLines(COLLAPSED_LINES);
        addTextChangedListener(new ExpandableTextWatcher(this));
    }

    /** Called after the text changes, with the line count of the new text. */
    public static void onLineCountChanged(ExpandableTextView2 view, int lineCount) {
        view.fullLineCount = lineCount;
    }

    /** Height of the view with every line of its text shown. */
    public int getExpandedHeight() {
        Layout layout = getLayout();
        if (layout == null) {
            return getHeight();
        }
        // getLineTop of the line count is the bottom of the last line: 10 lines of 20 px plus 8 px
        // padding top and bottom give 216.
        return layout.getLineTop(layout.getLineCount()) + getCompoundPaddingTop() + getCompoundPaddingBottom();
    }

    @Override
    public void invalidate() {
        // setMaxLines itself calls invalidate() again, so this equality check is what stops that
        // re-entry and skips a relayout when nothing changed.
        int maxLines = collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE;
        if (getMaxLines() != maxLines) {
            setMaxLines(maxLines);
        }
        super.invalidate();
    }
}
