/*
 * Bottom navigation view that drops the window-insets listener set up during superclass
 * construction.
 */
package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MyBottomNavigationView extends BottomNavigationView {
    public MyBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run after super so it replaces any listener the parent constructor installed.
        setOnApplyWindowInsetsListener(null);
    }
}
