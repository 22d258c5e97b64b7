/*
 * Supplies a horizontal, non-reversed LinearLayoutManager whose smoothScrollToPosition runs a
 * LinearSmoothScroller at a fixed, slower speed. The scroller takes its direction from this
 * manager's computeScrollVectorForPosition and starts at once for the requested position.
 */
package com.seltevo.tv360.common;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Custom linear layout manager to add custom implementation of smooth scroll
 */

public class SlowSmoothLinearLayout extends LinearLayoutManager {

    /**
     * Kept so each smooth scroll can build a LinearSmoothScroller, which needs a Context.
     */
    public Context context;

    public SlowSmoothLinearLayout(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(context) {

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return SlowSmoothLinearLayout.this.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Returns milliseconds per pixel: at 420 dpi this is 70 / 420 ≈ 0.167 ms,
                        // so a 1200 px scroll takes about 200 ms. A larger numerator makes every
                        // scroll slower.
                        return 70f / displayMetrics.densityDpi;
                    }
                };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
