/*
 * Animates the crop overlay's window rectangle, its eight bounds points and the image view's
 * nine-value matrix together, moving each from a start snapshot to an end snapshot over 300 ms
 * with accelerate-decelerate easing. Each frame recomputes the current buffers from the snapshots
 * and the interpolated time, pushes them to the overlay and image view, and invalidates both. The
 * animation is its own listener and clears the image view's animation when it ends.
 */
package app.crop.anim;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.v4.media.TextOutlines;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropOverlayView;

/**
 * The animation to use to expand the crop window from it's current rectangle to a new rectangle.
 */
public final class CropWindowAnimation extends Animation implements Animation.AnimationListener {

    /**
     * Start and end snapshots are never written in this class; callers must fill all of them
     * before starting, otherwise the animation runs between zero values.
     */
    public final RectF startRect = new RectF();

    public final RectF endRect = new RectF();

    public final float[] startPoints = new float[8];

    public final float[] startMatrix = new float[9];

    public final float[] endPoints = new float[8];

    public final float[] endMatrix = new float[9];

    public final ImageView imageView;

    public final CropOverlayView cropOverlay;

    /**
     * Scratch buffers reused on every frame instead of being created per frame; the overlay
     * receives these same instances.
     */
    public final RectF currentRect = new RectF();

    public final float[] currentPoints = new float[8];

    public final float[] currentMatrix = new float[9];

    public CropWindowAnimation(ImageView imageView, CropOverlayView cropOverlay) {
        this.imageView = imageView;
        this.cropOverlay = cropOverlay;
        setDuration(300);
        // setFillAfter keeps the final frame's transformation applied once the animation finishes.
        setFillAfter(true);
        setInterpolator(new AccelerateDecelerateInterpolator());
        setAnimationListener(this);
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {

        // update the animation position by the factor
        currentRect.left = TextOutlines.interpolate(endRect.left, startRect.left, interpolatedTime, startRect.left);
        currentRect.top = TextOutlines.interpolate(endRect.top, startRect.top, interpolatedTime, startRect.top);
        currentRect.right = TextOutlines.interpolate(endRect.right, startRect.right, interpolatedTime, startRect.right);
        currentRect.bottom = TextOutlines.interpolate(endRect.bottom, startRect.bottom, interpolatedTime, startRect.bottom);
        cropOverlay.setCropWindowRect(currentRect);

        for (int i = 0; i < currentPoints.length; i++) {
            currentPoints[i] = TextOutlines.interpolate(endPoints[i], startPoints[i], interpolatedTime, startPoints[i]);
        }

        cropOverlay.setBounds(
                currentPoints, imageView.getWidth(),
                imageView.getHeight()
        );

        for (int i = 0; i < currentMatrix.length; i++) {
            currentMatrix[i] = TextOutlines.interpolate(endMatrix[i], startMatrix[i], interpolatedTime, startMatrix[i]);
        }

        // The view's existing matrix object is overwritten with the interpolated values and set
        // back so the view applies them.
        Matrix m = imageView.getImageMatrix();
        m.setValues(currentMatrix);
        imageView.setImageMatrix(m);

        imageView.invalidate();
        cropOverlay.invalidate();
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removes this animation from the image view once it has run to its end.
        imageView.clearAnimation();
    }
}
