package app.registry;

import java.util.concurrent.TimeUnit;

/**
 * Immutable pairing of a value with a time in a given unit; the value may be null, the unit may
 * not.
 */
public final class Timed<T> {
    public final T value;
    public final long time;
    public final TimeUnit unit;

    /**
     * Constructs a Timed instance with the given value and time indicator.
     * @param value the value to store
     * @param time the time associated with the value
     * @param unit the time unit, not null
     */
    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        this.unit = unit;
    }


    /**
     * Checks if the other object is a Timed with equal value, time and unit.
     * @param o the other object to check
     * @return true if the other object is a Timed with equal content.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof Timed) {
            Timed<?> t = (Timed<?>)o;
            return q4.b_2.a(value, t.value)
                    && time == t.time
                    && q4.b_2.a(unit, t.unit);
        }
        return false;
    }

    /**
     * Returns the hashCode of this Timed object.
     * @return the hashCode of this Timed object
     */
    @Override
    public final int hashCode() {
        // A null value contributes 0 to the hash.
        int h = (value != null ? value.hashCode() : 0);
        long v = time;
        // Folds the 64-bit time into an int by XOR with itself shifted right 31 bits. For example,
        // time 2^31 gives (int)(2^31 ^ 1) = -2147483647.
        h = h * 31 + (int)(v ^ (v >>> 31));
        // unit is never null here because the constructor rejects null.
        h = h * 31 + unit.hashCode();
        return h;
    }

    /**
     * Returns a String representation of this timed object.
     * @return a String representation of this timed object.
     */
    @Override
    public final String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
