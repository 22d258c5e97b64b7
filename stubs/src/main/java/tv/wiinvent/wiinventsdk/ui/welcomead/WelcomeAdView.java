/*
 * Stand-in for the wiinvent SDK (tv.wiinvent.wiinventsdk), written for this app from its callers.
 * WelcomeAdView is where the SDK shows a welcome ad over the splash screen; the splash screen
 * waits while it is visible. This stand-in has no ad service, so it never has an ad to show and
 * stays hidden.
 */
package tv.wiinvent.wiinventsdk.ui.welcomead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WelcomeAdView extends FrameLayout {

    public WelcomeAdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public WelcomeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public WelcomeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }
}
