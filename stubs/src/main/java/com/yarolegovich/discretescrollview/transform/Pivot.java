/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), written for this app from
 * its callers: a pivot point on one axis of an item view, for item transformers that scale items
 * about it. X and Y make the usual ones.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {

    public static final int AXIS_X = 0;
    public static final int AXIS_Y = 1;

    /** Pivot point values that depend on the view's size. */
    public static final int PIVOT_CENTER = -1;
    public static final int PIVOT_MAX = -2;

    private final int axis;
    private final int pivotPoint;

    public Pivot(int axis, int pivotPoint) {
        this.axis = axis;
        this.pivotPoint = pivotPoint;
    }

    public int getAxis() {
        return axis;
    }

    /** Sets this pivot on the view's axis. */
    public void setOn(View view) {
        if (axis == AXIS_X) {
            view.setPivotX(resolve(view.getWidth()));
        } else {
            view.setPivotY(resolve(view.getHeight()));
        }
    }

    private float resolve(int size) {
        switch (pivotPoint) {
            case PIVOT_CENTER:
                return size * 0.5f;
            case PIVOT_MAX:
                return size;
            default:
                return pivotPoint;
        }
    }

    public enum X {
        LEFT(0), CENTER(PIVOT_CENTER), RIGHT(PIVOT_MAX);

        private final int pivotPoint;

        X(int pivotPoint) {
            this.pivotPoint = pivotPoint;
        }

        public Pivot create() {
            return new Pivot(AXIS_X, pivotPoint);
        }
    }

    public enum Y {
        TOP(0), CENTER(PIVOT_CENTER), BOTTOM(PIVOT_MAX);

        private final int pivotPoint;

        Y(int pivotPoint) {
            this.pivotPoint = pivotPoint;
        }

        public Pivot create() {
            return new Pivot(AXIS_Y, pivotPoint);
        }
    }
}
