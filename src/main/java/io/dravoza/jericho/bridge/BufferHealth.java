/*
 * Pairs a millisecond timestamp with a double value, both fixed at construction. They are exposed
 * as public final fields and getters, and toString prints them in declaration order.
 */
package io.dravoza.jericho.bridge;

final class BufferHealth {

    public final long mTimestampMs;
    public final double mValueS;

    public BufferHealth(final long timestampMs,
                 final double valueS) {
        this.mTimestampMs = timestampMs;
        this.mValueS = valueS;

    }

    public long getTimestampMs() { return mTimestampMs; }
    public double getValueS() { return mValueS; }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("BufferHealth{");
        sb.append("mTimestampMs=").append(mTimestampMs);
        sb.append(",mValueS=").append(mValueS);
        sb.append("}");
        return sb.toString();
    }
}
