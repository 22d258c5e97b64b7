/*
 * Image view sized to a 16:9 box, with 10dp added to the width before dividing. It listens to its
 * own touches but returns false, so they pass on to normal handling.
 */
package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.helper.ScreenUtils;

public class BannerImageFilm extends AppCompatImageView implements View.OnTouchListener {
    public BannerImageFilm(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnTouchListener(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 630px, with 10dp at 30px, gives 660 / 1.7777778 = 371.25, cut to
        // 371px.
        setMeasuredDimension(width, (int) ((ScreenUtils.dpToPx(10, getContext()) + width) / 1.7777778f));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
