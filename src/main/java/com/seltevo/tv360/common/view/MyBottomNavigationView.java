/*
 * Bottom navigation bar that clears any window-insets listener set up by the Material base
 * constructor, so View's default inset handling applies.
 */
package com.seltevo.tv360.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MyBottomNavigationView extends BottomNavigationView {
    public MyBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnApplyWindowInsetsListener(null);
    }
}
