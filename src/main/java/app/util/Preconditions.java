/*
 * Static argument checks: a null or non-positive value throws an exception naming the argument,
 * and areEqual compares by identity first, then by equals.
 */
package app.util;

import app.functions.BiOperator;

public final class Preconditions {
    public static final EmptyInstance EMPTY = new EmptyInstance();

    public static final class EmptyInstance implements BiOperator<Object, Object> {
    }

    public static void requireNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static boolean areEqual(Object a, Object b) {
        // Example: areEqual(null, null) is true by identity, while areEqual(null, x) is false
        // because equals is never called on a null a.
        return a == b || (a != null && a.equals(b));
    }

    public static void requirePositive(int value, String name) {
        // Zero is rejected too: requirePositive(0, "limit") throws "limit > 0 required but it was
        // 0".
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
    }

    public static void requirePositiveLong(long value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
    }
}
