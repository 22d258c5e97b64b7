/*
 * Media route button built with a theme held in a static field shared by all instances, plus a
 * selected flag of its own. The constructors read THEME once. setSelected switches THEME between
 * two route-button styles, so the change only alters the look of buttons created afterwards.
 */
package com.seltevo.tv360.cast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.mediarouter.app.MediaRouteButton;

import com.seltevo.tv360.R;

public class WhiteCustomMediaRouteButton extends MediaRouteButton {

    private static int THEME;

    public WhiteCustomMediaRouteButton(Context context) {
        super(new ContextThemeWrapper(context, THEME));
    }

    /**
     * Returned by isSelected in place of the View's own selection state; setSelected sets it
     * without calling the superclass.
     */
    private boolean isSelected = false;

    public static synchronized void setTHEME(int TH) {
        THEME = TH;
    }

    @Override
    public boolean isSelected() {
        return this.isSelected;
    }

    @Override
    public void setRemoteIndicatorDrawable(Drawable d) {
        super.setRemoteIndicatorDrawable(d);
    }


    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        if (selected) {
            setTHEME(R.style.Theme_CustomRouteButtonAff);
        } else {
            setTHEME(R.style.Theme_CustomRouteButton);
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
