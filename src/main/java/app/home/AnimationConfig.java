package app.home;

import android.view.animation.AccelerateInterpolator;

import layout.LayoutConfig;
import layout.Point2;

/**
 * Holder of animation layout values; ratio has no default and starts at 0.
 */
public final class AnimationConfig implements LayoutConfig {
    public float minValue = -1;
    public float maxValue = -1;
    /**
     * A factor above 1 makes the motion start slower and speed up harder.
     */
    public AccelerateInterpolator interpolator = new AccelerateInterpolator(1.2f);

    public Point2 startPoint = Point2.HorizontalAlignment.CENTER.create();
    public Point2 endPoint = Point2.VerticalAlignment.CENTER.create();

    public float leftRatio = 0.8f;
    public float topRatio = 0.19999999f;
    public float rightRatio = 0.6f;
    public float bottomRatio = 0.39999998f;

    public float ratio;
}
