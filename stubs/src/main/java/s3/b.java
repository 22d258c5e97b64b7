/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), written for this app from
 * its callers: the short name under which the app's code uses the library's Pivot. Field a is
 * the axis; b_2 makes pivots on the X axis, c_2 on the Y axis.
 */
package s3;

import com.yarolegovich.discretescrollview.transform.Pivot;

public class b extends Pivot {

    public final int a;

    public b(int axis, int pivotPoint) {
        super(axis, pivotPoint);
        a = axis;
    }

    public enum b_2 {
        LEFT(0), CENTER(PIVOT_CENTER), RIGHT(PIVOT_MAX);

        private final int pivotPoint;

        b_2(int pivotPoint) {
            this.pivotPoint = pivotPoint;
        }

        public b create() {
            return new b(AXIS_X, pivotPoint);
        }
    }

    public enum c_2 {
        TOP(0), CENTER(PIVOT_CENTER), BOTTOM(PIVOT_MAX);

        private final int pivotPoint;

        c_2(int pivotPoint) {
            this.pivotPoint = pivotPoint;
        }

        public b create() {
            return new b(AXIS_Y, pivotPoint);
        }
    }
}
