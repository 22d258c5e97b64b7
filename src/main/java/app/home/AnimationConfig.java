package app.home;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;
import layout.Pivot;

/**
 * Holder of animation layout values; ratio has no default and starts at 0.
 */
public final class AnimationConfig implements DiscreteScrollItemTransformer {
    public float minValue = -1;
    public float maxValue = -1;
    /**
     * A factor above 1 makes the motion start slower and speed up harder.
     */
    public AccelerateInterpolator interpolator = new AccelerateInterpolator(1.2f);

    public Pivot startPoint = Pivot.HorizontalAlignment.CENTER.create();
    public Pivot endPoint = Pivot.VerticalAlignment.CENTER.create();

    public float leftRatio = 0.8f;
    public float topRatio = 0.19999999f;
    public float rightRatio = 0.6f;
    public float bottomRatio = 0.39999998f;

    public float ratio;

    /**
     * Scales an item from leftRatio (at the edges) up to leftRatio + topRatio (in the centre),
     * around the pivots startPoint (x axis) and endPoint (y axis).
     */
    @Override
    public void transformItem(View item, float position) {
        item.setPivotX(pivot(startPoint, item.getWidth()));
        item.setPivotY(pivot(endPoint, item.getHeight()));
        float closenessToCenter = 1f - Math.abs(position);
        float scale = leftRatio + topRatio * closenessToCenter;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    /** pivotPoint of a Pivot holds the pivot: -1 the centre, -2 the far edge, else that pixel. */
    public static float pivot(Pivot point, int size) {
        if (point.pivotPoint == -1) {
            return size * 0.5f;
        } else if (point.pivotPoint == -2) {
            return size;
        }
        return point.pivotPoint;
    }
}
