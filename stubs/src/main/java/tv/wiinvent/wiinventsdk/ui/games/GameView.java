/*
 * Stand-in for the wiinvent SDK (tv.wiinvent.wiinventsdk), written for this app from its callers.
 * GameView is the container that the app's game overlay controller puts its game fragment in
 * (looked up by id, checked for a parent). No wiinvent service is reached.
 */
package tv.wiinvent.wiinventsdk.ui.games;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GameView extends FrameLayout {

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
