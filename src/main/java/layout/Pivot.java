/*
 * Both enums map an alignment to a Pivot. HorizontalAlignment.CENTER.create() gives axis 0 with
 * pivotPoint -1, and VerticalAlignment.CENTER.create() gives axis 1 with pivotPoint -1, so only
 * the axis tells the two CENTER results apart.
 */
package layout;

/**
 * Holds a mutable integer pair; the nested enums build a new instance on every create() call, so
 * callers may change the result freely.
 */
public final class Pivot {
    /**
     * Public and mutable; nothing here checks the values, so any int can be stored after creation.
     */
    public int axis;
    public int pivotPoint;

    public Pivot(int axis, int pivotPoint) {
        this.axis = axis;
        this.pivotPoint = pivotPoint;
    }

    /**
     * Every constant here gives axis 0, and pivotPoint runs 0, -1, -2 in declaration order.
     */
    public enum HorizontalAlignment {
        LEFT {
            @Override
            public Pivot create() {
                return new Pivot(0, 0);
            }
        },
        CENTER {
            @Override
            public Pivot create() {
                return new Pivot(0, -1);
            }
        },
        RIGHT {
            @Override
            public Pivot create() {
                return new Pivot(0, -2);
            }
        };

        /**
         * The method is abstract, so every constant supplies its own body and a new constant will
         * not compile without one.
         */
        public abstract Pivot create();
    }

    /**
     * Every constant here gives axis 1, and pivotPoint runs 0, -1, -2 in declaration order.
     */
    public enum VerticalAlignment {
        TOP {
            @Override
            public Pivot create() {
                return new Pivot(1, 0);
            }
        },
        CENTER {
            @Override
            public Pivot create() {
                return new Pivot(1, -1);
            }
        },
        BOTTOM {
            @Override
            public Pivot create() {
                return new Pivot(1, -2);
            }
        };

        public abstract Pivot create();
    }
}
