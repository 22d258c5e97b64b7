/*
 * Media route button whose every constructor wraps the context in the AppCompat theme, so the
 * button's attributes resolve against that theme whatever theme the host uses.
 */
package com.seltevo.tv360.cast;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.mediarouter.app.MediaRouteButton;

import com.seltevo.tv360.R;

public class CustomMediaRouteButton extends MediaRouteButton {
    private static final int THEME = R.style.Theme_AppCompat;

    public CustomMediaRouteButton(Context context) {
        super(new ContextThemeWrapper(context, THEME));
    }

    public CustomMediaRouteButton(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, THEME), attrs);
    }

    public CustomMediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, THEME), attrs, defStyleAttr);
    }
}
