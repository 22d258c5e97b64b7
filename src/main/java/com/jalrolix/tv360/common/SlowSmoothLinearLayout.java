/*
 * Slows smooth scrolling for a linear RecyclerView list. smoothScrollToPosition builds a new
 * LinearSmoothScroller for each call, takes the direction from this layout manager and takes the
 * speed from millisPerInch divided by the screen density.
 */
package com.jalrolix.tv360.common;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SlowSmoothLinearLayout extends LinearLayoutManager {
    public Context context;
    /**
     * Milliseconds per inch of travel. Each new scroller reads this value when it works out its
     * speed, so a larger value gives a slower scroll.
     */
    public float millisPerInch = 70f;


    /**
     * reverseLayout is always false. The context is kept so scrollers can be built later.
     */
    public SlowSmoothLinearLayout(Context context, int orientation) {
        super(context, orientation, false);
        this.context = context;
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            //This controls the direction in which smoothScroll looks
            //for your view
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SlowSmoothLinearLayout.this.computeScrollVectorForPosition(targetPosition);
            }

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Example: with densityDpi 320 this is 70 / 320 = 0.21875 ms per pixel, so 1000
                // pixels take about 219 ms.
                return millisPerInch / (float) displayMetrics.densityDpi;
            }

        };


        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
