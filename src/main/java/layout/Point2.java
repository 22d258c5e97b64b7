package layout;

/**
 * Holds a mutable integer pair; the nested enums build a new instance on every create() call, so
 * callers may change the result freely.
 */
public final class Point2 {
    public int x;
    public int y;

    public Point2(int x2, int y2) {
        this.x = x2;
        this.y = y2;
    }

    /**
     * Every constant here gives x = 0, and y runs 0, -1, -2 in declaration order.
     */
    public enum HorizontalAlignment {
        LEFT {
            @Override
            public Point2 create() {
                return new Point2(0, 0);
            }
        },
        CENTER {
            @Override
            public Point2 create() {
                return new Point2(0, -1);
            }
        },
        RIGHT {
            @Override
            public Point2 create() {
                return new Point2(0, -2);
            }
        };

        public abstract Point2 create();
    }

    /**
     * Every constant here gives x = 1, and y runs 0, -1, -2 in declaration order.
     */
    public enum VerticalAlignment {
        TOP {
            @Override
            public Point2 create() {
                return new Point2(1, 0);
            }
        },
        CENTER {
            @Override
            public Point2 create() {
                return new Point2(1, -1);
            }
        },
        BOTTOM {
            @Override
            public Point2 create() {
                return new Point2(1, -2);
            }
        };

        public abstract Point2 create();
    }
}
