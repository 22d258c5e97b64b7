/*
 * Image view whose height is its width divided by 16:9. Tablets and phones get the same ratio. Its
 * own touch listener returns false, so touches go on to normal handling.
 */
package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.helper.LayoutSizes;

public class ChannelImageView extends ImageView implements View.OnTouchListener {
    public ChannelImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnTouchListener(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (LayoutSizes.isTablet(getContext())) {
            // Example: 640px wide gives 360px high, and the cast drops any fraction.
            setMeasuredDimension(width, (int) (width / 1.7777777777777777));
        } else {
            setMeasuredDimension(width, (int) (width / 1.7777777777777777));
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
