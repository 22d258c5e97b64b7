/*
 * Makes a LinearLayoutManager whose programmatic smooth scrolls run at a slower, fixed pace.
 * smoothScrollToPosition builds a LinearSmoothScroller that takes its direction from this manager
 * and its speed from a fixed milliseconds-per-inch constant scaled by screen density.
 */
package com.seltevo.tv360.ui.common;

import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SlowSmoothLinearLayout extends LinearLayoutManager {

    /**
     * The null goes to LinearLayoutManager's Context constructor, which gives the default
     * vertical, non-reversed layout.
     */
    protected SlowSmoothLinearLayout() {
        super(null);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       final int position) {

        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {

                    // Time to scroll one inch. Raising it slows every smooth scroll.
                    private static final float MILLISECONDS_PER_INCH = 70f;

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegates to this manager so the scroller knows which way to move, even
                        // before the target row is laid out.
                        return SlowSmoothLinearLayout.this
                                .computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    public float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                        // Gives milliseconds per pixel. At 320 dpi, 70 / 320 = 0.21875 ms, so 1000
                        // px takes about 219 ms.
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }
                };
        // The target must be set before the scroller starts, because it searches for that position
        // while scrolling.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);

    }

}
