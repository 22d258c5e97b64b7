/*
 * Image view that always sizes itself to a fixed portrait ratio from the width it is offered.
 */
package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class FilmImage extends AppCompatImageView implements
        View.OnTouchListener {

    public FilmImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }



    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is width × 474 / 330, and the height spec is ignored; for example, width 330
        // gives 474 and width 660 gives 948.
        int height = (int) (width / (330.0 / 474.0));
        setMeasuredDimension(width, height);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
