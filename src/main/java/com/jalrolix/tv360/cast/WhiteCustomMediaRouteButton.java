/*
 * Media route button whose theme comes from a static field shared by all instances. Each
 * constructor wraps its context in a ContextThemeWrapper using the field's current value.
 * setSelected records the flag that isSelected returns and switches the static theme between two
 * styles. That field is read only in the constructors, so the switch affects only buttons
 * constructed afterwards.
 */
package com.jalrolix.tv360.cast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.mediarouter.app.MediaRouteButton;

import com.seltevo.tv360.R;

public class WhiteCustomMediaRouteButton extends MediaRouteButton {

    /**
     * Shared by every instance; setTHEME writes it while holding the class lock.
     */
    private static int THEME;
    private boolean isSelected = false;
    public WhiteCustomMediaRouteButton(Context context) {
        super(new ContextThemeWrapper(context, THEME));
    }

    public static synchronized void setTHEME(int THEME) {
        WhiteCustomMediaRouteButton.THEME = THEME;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setRemoteIndicatorDrawable(Drawable remoteIndicatorDrawable) {
        super.setRemoteIndicatorDrawable(remoteIndicatorDrawable);
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
        if (selected) {
            WhiteCustomMediaRouteButton.setTHEME(R.style.Theme_CustomRouteButtonAff);
        } else {
            WhiteCustomMediaRouteButton.setTHEME(R.style.Theme_CustomRouteButton);
        }
        new ContextThemeWrapper();
    }

    public WhiteCustomMediaRouteButton(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, THEME), attrs);
    }

    public WhiteCustomMediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, THEME), attrs, defStyleAttr);
    }
}
