/*
 * Measures itself to the height of whatever page is stored in currentView rather than the tallest
 * page, and can ignore swipes through isPreventSwipe. Both are read on each measure and each
 * touch, so a new currentView only takes effect at the next layout pass.
 */
package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager of a detail screen's tabs. It takes the height of the page on screen (currentView,
 * set by its adapter when the page changes), and paging by swipe can be switched off.
 */
public class DetailViewPager extends ViewPager {

    /** The page now shown; the pager measures to its height. */
    public View currentView;

    /** While TRUE, swipes do not change the page. */
    public Boolean isPreventSwipe = Boolean.FALSE;

    public DetailViewPager(Context context) {
        super(context);
    }

    public DetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (currentView != null) {
            // An unspecified height lets the page report its natural height, which then becomes
            // the pager's exact height; with currentView null the pager measures as a plain
            // ViewPager.
            currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = Math.max(0, currentView.getMeasuredHeight());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Boolean.TRUE.equals treats a null isPreventSwipe like FALSE instead of throwing.
        return !Boolean.TRUE.equals(isPreventSwipe) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !Boolean.TRUE.equals(isPreventSwipe) && super.onTouchEvent(ev);
    }
}
