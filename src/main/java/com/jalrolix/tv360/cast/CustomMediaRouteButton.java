/*
 * Media route button that always builds under the AppCompat theme, whatever theme the given
 * context carries. Each constructor wraps the incoming context in a ContextThemeWrapper before the
 * superclass sees it.
 */
package com.jalrolix.tv360.cast;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.mediarouter.app.MediaRouteButton;

import com.facebook.R;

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
