/*
 * Stand-in for the wiinvent SDK (tv.wiinvent.wiinventsdk), written for this app from its callers.
 * OverlayView is the container that the app's overlay controller puts its web overlay fragment in
 * (looked up by id, checked for a parent); it keeps the callback that the controller sets and
 * clears. No wiinvent service is reached.
 */
package tv.wiinvent.wiinventsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OverlayView extends FrameLayout {

    private Object callback;

    public OverlayView(Context context) {
        super(context);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Object getCallback() {
        return callback;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }
}
