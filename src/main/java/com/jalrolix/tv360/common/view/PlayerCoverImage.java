/*
 * Image view that sizes itself to a 16:9 box from the width it is given and registers itself as a
 * touch listener that never consumes events.
 */
package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PlayerCoverImage extends ImageView implements View.OnTouchListener {
    public PlayerCoverImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows width only and the height spec is ignored; for example, a width of 1080
        // gives 1080 / 1.777… = 607.5, truncated to 607.
        int heightSize = (int) (widthSize / (16.0 / 9.0));
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event for the view's normal touch and click handling.
        return false;
    }
}
