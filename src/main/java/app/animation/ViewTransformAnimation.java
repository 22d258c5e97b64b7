/*
 * Stores alpha, translation and pivot-relative scale for a view and applies them at draw time
 * through a zero-duration, fill-after Animation attached to that view, so the values stay applied
 * after it completes. getFor hands out one instance per view from a weak-keyed cache and replaces
 * it when the view's current animation is something else. To repaint correctly, callers record the
 * old bounds with updateStartBounds, change the fields, then call invalidateBounds, which
 * invalidates the union of the old and new transformed rectangles on the parent.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation{

    /**
     * Parses the string SDK field; true below API level 11.
     */
    public static final boolean isPreHoneycomb = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;

    /**
     * Values hold only a WeakReference to their view, so an entry does not keep its own key
     * reachable.
     */
    public static final WeakHashMap<View, ViewTransformAnimation> transformCache;

    public final WeakReference<View> viewRef;
    public float alpha;
    public float translationX;
    public float translationY;
    public float scaleX;
    public float scaleY;
    public float pivotX;
    public float pivotY;
    public boolean usePivot;
    public final RectF invalidateRect = new RectF();
    public final RectF bounds = new RectF();
    public final Matrix matrix = new Matrix();

    public static ViewTransformAnimation getFor(View viewToAnimate) {
        ViewTransformAnimation transform = transformCache.get(viewToAnimate);

        // A cached instance is reused only while it is still the view's attached animation; if
        // something else replaced it, a new one is created and attached.
        if (transform == null || transform != viewToAnimate.getAnimation()) {
            transform = new ViewTransformAnimation(viewToAnimate);
            transformCache.put(viewToAnimate, transform);
        }
        return transform;
    }

    public ViewTransformAnimation(View viewToAnimate) {
        new Camera();
        alpha = 1;
        scaleX = 1;
        scaleY = 1;
        // Zero duration with fill-after keeps the final transformation, built from the current
        // fields, applied after the animation completes.
        setDuration(0);
        setFillAfter(true);
        viewToAnimate.setAnimation(this);
        this.viewRef = new WeakReference<>(viewToAnimate);
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        View view = viewRef.get();

        if (view != null) {
            t.setAlpha(alpha);
            applyMatrix(view, t.getMatrix());
        }
    }

    /**
     * Apply the scale and translation to the given matrix
     * @param view object to apply the transform to
     * @param matrix given matrix
     */
    public final void applyMatrix(View view, Matrix matrix) {
        final int w = view.getWidth();
        final int h = view.getHeight();

        final float myPivotX = usePivot ? pivotX : w /2f;
        final float myPivotY = usePivot ? pivotY : h /2f;

        if (scaleX != 1 || scaleY != 1) {
            matrix.postScale(scaleX, scaleY);
            // Shifts so the pivot stays fixed: w=100, scaleX=2, pivotX=50 gives dx=-50, and point
            // 50 maps to 50*2-50=50.
            final float dx = -(myPivotX/w)*((w*scaleX)-w);
            final float dy = -(myPivotY/h)*((h*scaleY)-h);
            matrix.postTranslate(dx, dy);
        }

        // Translation is posted after scaling, so it is in unscaled parent pixels.
        matrix.postTranslate(translationX, translationY);
    }

    /**
     * Before the animation, first get the current state of the view
     */
    public final void updateStartBounds() {
        View view = viewRef.get();
        if (view != null) {
            computeBounds(view, bounds);
        }
    }

    /**
     * Compute the bounds of the given view
     * @param view object to calculate bounds of
     * @param bounds the bounds calculated are stored into this instance variable
     */
    public final void computeBounds(View view, RectF bounds) {
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        Matrix matrix = this.matrix;
        matrix.reset();
        applyMatrix(view, matrix);
        matrix.mapRect(bounds);
        // mapRect gives the bounding box in the view's own coordinates; offsetting by left and top
        // moves it into the parent's coordinates.
        bounds.offset(view.getLeft(), view.getTop());

        if(bounds.right < bounds.left) {
            final float f = bounds.right;
            bounds.right = bounds.left;
            bounds.left = f;
        }
        if(bounds.bottom < bounds.top) {
            final float f = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = f;
        }
    }

    /**
     * Invalidate the original view and the transformed view to force an update with the correct
     * clip view.
     */
    public final void invalidateBounds() {
        View view = viewRef.get();

        if (view != null && view.getParent() != null) {

            RectF invalidate = invalidateRect;
            computeBounds(view, invalidate);
            // The union with the start bounds covers both the old and new footprint; the floor and
            // ceil calls below round outward so partially covered pixels are included.
            invalidate.union(bounds);
            ((View) view.getParent()).invalidate((int) Math.floor(invalidate.left),
                    (int) Math.floor(invalidate.top), (int) Math.ceil(invalidate.right),
                    (int) Math.ceil(invalidate.bottom));
        }
    }

    static { transformCache=new WeakHashMap<>(); }

}
