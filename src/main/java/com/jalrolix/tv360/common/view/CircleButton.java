/*
 * Round image button drawn as a filled circle with a translucent ring around it; the ring grows
 * while pressed and shrinks when released. onSizeChanged derives the centre and radii from the
 * view size, and setColor derives the fill, ring and pressed colours. setPressed drives an
 * ObjectAnimator on the animationProgress property, whose setter redraws the view. The image
 * itself is drawn on top of both circles.
 */
package com.jalrolix.tv360.common.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import app.network.CommonUtils;

@SuppressLint({"AppCompatCustomView"})
public class CircleButton extends ImageView {
    public int centerX;
    public int centerY;
    public int color = -16776961;
    public Paint fillPaint;
    // Fill colour while pressed: each RGB channel of color raised by 10, capped at 255.
    public int highlightColor;
    public int radius;
    // Base radius of the ring before the press animation adds animationProgress.
    public int ringRadius;
    public Paint strokePaint;
    public int strokeWidth;
    // Extra ring radius in pixels, animated between 0 and strokeWidth.
    public float animationProgress;
    public ObjectAnimator animator;

    public CircleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setFocusable(true);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setClickable(true);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // The default stroke is 10dp converted to pixels.
        this.strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f,
                getResources().getDisplayMetrics());
        int color = Color.WHITE;
        if (attributeSet != null) {
            TypedArray attributes =
                    context.obtainStyledAttributes(attributeSet, CommonUtils.checkBoxAttrs);
            // Index 0 is the color, defaulting to white. Index 1 may override the stroke
            // width.
            color = attributes.getColor(0, Color.WHITE);
            this.strokeWidth = (int) attributes.getDimension(1, (float) this.strokeWidth);
            attributes.recycle();
        }
        // setColor sets both paints, so it must run after they are created.
        setColor(color);
        this.strokePaint.setStrokeWidth((float) this.strokeWidth);
        // The animator finds animationProgress by name, so getAnimationProgress and
        // setAnimationProgress must keep those names. setPressed supplies the start and end values
        // on each press and release.
        this.animator = ObjectAnimator.ofFloat(this, "animationProgress", 0.0f, 0.0f);
        this.animator.setDuration((long) getResources()
                .getInteger(android.R.integer.config_shortAnimTime));
    }

    public float getAnimationProgress() {
        return this.animationProgress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The ring uses ringRadius plus the animated progress, so it widens during a press.
        canvas.drawCircle(this.centerX, this.centerY,
                (float) this.ringRadius + this.animationProgress,
                this.strokePaint);
        // The fill radius is radius minus strokeWidth, which leaves room for the ring.
        canvas.drawCircle(this.centerX, this.centerY,
                (float) (this.radius - this.strokeWidth),
                this.fillPaint);
        // super.onDraw runs last, so the image is drawn over both circles.
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.centerX = w / 2;
        this.centerY = h / 2;
        this.radius = Math.min(w, h) / 2;
        // Example: a 200x160 view with strokeWidth 30 gives radius 80 and ringRadius 80 - 30 - 10
        // - 5 = 35.
        this.ringRadius = (this.radius - this.strokeWidth) - (this.strokeWidth / 3) - 5;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setAnimationProgress(float progress) {
        this.animationProgress = progress;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        // Example: ARGB (255, 250, 10, 20) gives a highlight of (255, 255, 20, 30), since red is
        // capped at 255.
        this.highlightColor = Color.argb(Math.min(255, Color.alpha(color)),
                Math.min(255, Color.red(color) + 10),
                Math.min(255, Color.green(color) + 10),
                Math.min(255, Color.blue(color) + 10));
        this.fillPaint.setColor(this.color);
        this.strokePaint.setColor(this.color);
        // setAlpha after setColor overrides the colour's own alpha, so the ring is drawn at alpha
        // 95 out of 255.
        this.strokePaint.setAlpha(95);
        invalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        Paint paint = this.fillPaint;
        if (paint != null) {
            paint.setColor(pressed ? this.highlightColor : this.color);
        }
        if (pressed) {
            // A press grows the ring from its current progress up to strokeWidth.
            this.animator.setFloatValues(this.animationProgress, (float) this.strokeWidth);
            this.animator.start();
            return;
        }
        // A release animates the ring from strokeWidth back down to 0.
        this.animator.setFloatValues((float) this.strokeWidth, 0.0f);
        this.animator.start();
    }
}
