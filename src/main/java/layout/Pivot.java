package layout;

/**
 * Holds a mutable integer pair; the nested enums build a new instance on every create() call, so
 * callers may change the result freely.
 */
public final class Pivot {
    public int x;
    public int y;

    public Pivot(int x2, int y2) {
        this.x = x2;
        this.y = y2;
    }

    /**
     * Every constant here gives x = 0, and y runs 0, -1, -2 in declaration order.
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

        public abstract Pivot create();
    }

    /**
     * Every constant here gives x = 1, and y runs 0, -1, -2 in declaration order.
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
