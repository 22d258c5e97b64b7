package com.jalrolix.tv360.ui.package_list_payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CustomGridView extends GridView {
    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The grid reports the height of all its rows instead of scrolling within a bounded height;
     * 536870911 is Integer.MAX_VALUE >> 2.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with AT_MOST a very large height so that every row gets laid out
        int heightMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec2);
    }
}
