/*
 * AppCompat image view that measures itself to a 16:9 box from its width and registers itself as a
 * touch listener that never consumes events.
 */
package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class VideoImage extends AppCompatImageView implements View.OnTouchListener {
    public VideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; a width of 720 gives 720 / (16 / 9) = 405 pixels tall.
        int heightSize = (int) (widthSize / (16.0 / 9.0));
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // False passes the touch on to the view's own touch and click handling.
        return false;
    }
}
