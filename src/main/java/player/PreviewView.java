/*
 * A plain FrameLayout with the code and layout-inflation constructors; it adds no behaviour of its
 * own beyond its type.
 */
package player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The thumbnail frame shown above the seek bar while the user drags it.
 */
public class PreviewView extends FrameLayout {

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
