/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), written for this app from
 * its callers: another name under which the app's code uses the library's Pivot. Field axis is the
 * axis; X makes pivots on the X axis, Y on the Y axis.
 */
package transform;

import com.yarolegovich.discretescrollview.transform.Pivot;

public class PivotPoint extends Pivot {

    public final int axis;

    public PivotPoint(int axis, int pivotPoint) {
        super(axis, pivotPoint);
        this.axis = axis;
    }

    public enum X {
        LEFT(0), CENTER(PIVOT_CENTER), RIGHT(PIVOT_MAX);

        private final int pivotPoint;

        X(int pivotPoint) {
            this.pivotPoint = pivotPoint;
        }

        public PivotPoint create() {
            return new PivotPoint(AXIS_X, pivotPoint);
        }
    }

    public enum Y {
        TOP(0), CENTER(PIVOT_CENTER), BOTTOM(PIVOT_MAX);

        private final int pivotPoint;

        Y(int pivotPoint) {
            this.pivotPoint = pivotPoint;
        }

        public PivotPoint create() {
            return new PivotPoint(AXIS_Y, pivotPoint);
        }
    }
}
