/*
 * Stand-in for the esafirm image picker (com.esafirm.imagepicker), written for this app from its
 * callers: the bar at the bottom of the picker, which the app slides out of view on click with the
 * interpolator held in d.
 */
package com.esafirm.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

public class SnackBarView extends FrameLayout {

    public static final FastOutLinearInInterpolator d = new FastOutLinearInInterpolator();

    /**
     * An empty frame here; the library's bar shows a message and an action button.
     */
    public SnackBarView(Context context) {
        super(context);
    }

    public SnackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnackBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
