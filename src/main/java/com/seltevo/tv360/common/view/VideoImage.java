/*
 * Image view that sizes itself to 16:9 from its offered width, ignoring the height spec, and
 * listens to its own touches without consuming them.
 */
package com.seltevo.tv360.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class VideoImage extends AppCompatImageView implements View.OnTouchListener {

    public VideoImage(Context context, AttributeSet attrs){
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is divided by 16/9 and truncated, so a 720 px width measures 405 px high.
        double height = (double)width / (16d/9d);
        setMeasuredDimension(width, (int)height);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
