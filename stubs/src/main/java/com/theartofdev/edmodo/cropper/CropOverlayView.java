/*
 * Stand-in for the Android Image Cropper (com.theartofdev.edmodo.cropper), written for this app
 * from its callers. CropOverlayView draws the crop window over an image: the image area outside
 * the window is dimmed, the window gets a border and thirds guidelines. The image area comes from
 * setBounds (its four corner points), the window from setCropWindowRect.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library's overlay, this one handles no touches, so the user can neither move nor
 * resize the crop window, and it draws no corner handles.
 */
public class CropOverlayView extends View {

    private final RectF cropWindowRect = new RectF();
    private final RectF imageBounds = new RectF();
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int viewWidth;
    private int viewHeight;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.argb(119, 0, 0, 0));
        borderPaint.setColor(Color.argb(170, 255, 255, 255));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * density);
        guidelinePaint.setColor(Color.argb(170, 255, 255, 255));
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setStrokeWidth(density);
    }

    /** The crop window, in view coordinates. */
    public void setCropWindowRect(RectF rect) {
        cropWindowRect.set(rect);
    }

    /**
     * The image area: boundsPoints holds its four corners (x, y pairs) in view coordinates; the
     * width and height are those of the view showing the image.
     */
    public void setBounds(float[] boundsPoints, int viewWidth, int viewHeight) {
        float left = Math.min(Math.min(boundsPoints[0], boundsPoints[2]), Math.min(boundsPoints[4], boundsPoints[6]));
        float top = Math.min(Math.min(boundsPoints[1], boundsPoints[3]), Math.min(boundsPoints[5], boundsPoints[7]));
        float right = Math.max(Math.max(boundsPoints[0], boundsPoints[2]), Math.max(boundsPoints[4], boundsPoints[6]));
        float bottom = Math.max(Math.max(boundsPoints[1], boundsPoints[3]), Math.max(boundsPoints[5], boundsPoints[7]));
        imageBounds.set(Math.max(0, left), Math.max(0, top), Math.min(viewWidth, right), Math.min(viewHeight, bottom));
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF area = imageBounds.isEmpty()
                ? new RectF(0, 0, viewWidth > 0 ? viewWidth : getWidth(), viewHeight > 0 ? viewHeight : getHeight())
                : imageBounds;

        // Dim the image around the window.
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(area, Path.Direction.CW);
        path.addRect(cropWindowRect, Path.Direction.CW);
        canvas.drawPath(path, backgroundPaint);

        if (cropWindowRect.isEmpty()) {
            return;
        }
        float thirdWidth = cropWindowRect.width() / 3;
        float thirdHeight = cropWindowRect.height() / 3;
        // The guidelines are always drawn here, while the library by default shows them only while
        // the window is being touched.
        for (int i = 1; i <= 2; i++) {
            float x = cropWindowRect.left + thirdWidth * i;
            float y = cropWindowRect.top + thirdHeight * i;
            canvas.drawLine(x, cropWindowRect.top, x, cropWindowRect.bottom, guidelinePaint);
            canvas.drawLine(cropWindowRect.left, y, cropWindowRect.right, y, guidelinePaint);
        }
        canvas.drawRect(cropWindowRect, borderPaint);
    }
}
