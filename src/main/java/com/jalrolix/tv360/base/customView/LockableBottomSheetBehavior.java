/*
 * Bottom sheet behavior that can be frozen in place. While the public locked flag is true, every
 * touch and nested scroll callback is swallowed and returns false, so neither drags on the sheet
 * nor scrolling inside it move it. With locked false each override simply delegates to
 * BottomSheetBehavior.
 */
package com.jalrolix.tv360.base.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalrolix.tv360.base.customView.bottomSheet.BottomSheetBehavior;

public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public LockableBottomSheetBehavior() {}

    @SuppressWarnings("unused")
    public LockableBottomSheetBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /*
     * When is bottom sheet locked?
     * */
    public boolean locked = false;

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {

        if (!locked) {
            return super.onInterceptTouchEvent(parent, child, event);
        }

        // Returning false lets the event go on to the sheet's children instead of being captured
        // for dragging.
        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {

        if (!locked) {
            return super.onTouchEvent(parent, child, event);
        }

        return false;
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {

        if (!locked) {
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }

        // Refusing the nested scroll start means the pre-scroll, stop and fling calls for that
        // gesture are not sent to this behavior.
        return false;
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {

        // Checked again here because locked may change after a scroll started while unlocked;
        // consumed is then left untouched, so the child scrolls by the full amount.
        if (!locked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {

        if (!locked) {
            super.onStopNestedScroll(coordinatorLayout, child, target);
        }
    }

    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {

        if (!locked) {
            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        }

        return false;
    }
}
