/*
 * Immutable CPU measurement over an interval: consumed and idle values, the interval length in
 * seconds, a core count and a used percentage. All are set once and read through fields or
 * getters.
 */
package io.dravoza.jericho.bridge;

final class CpuUsage {

    public final double mConsumed;
    /**
     * A short, so core counts above 32767 cannot be stored.
     */
    public final short mCoreCount;
    public final double mIdle;
    public final double mIntervalTimeInSeconds;
    public final double mUsedPercentage;

    /**
     * consumed, idle and intervalTimeInSeconds are adjacent doubles, so swapping them causes no
     * compile error. usedPercentage is taken as given, not computed from the other values.
     */
    public CpuUsage(final double consumed,
             final double idle,
             final double intervalTimeInSeconds,
             final short coreCount,
             final double usedPercentage) {
        this.mConsumed = consumed;
        this.mIdle = idle;
        this.mIntervalTimeInSeconds = intervalTimeInSeconds;
        this.mCoreCount = coreCount;
        this.mUsedPercentage = usedPercentage;

    }

    public double getConsumed() { return mConsumed; }
    public short getCoreCount() { return mCoreCount; }
    public double getIdle() { return mIdle; }
    public double getIntervalTimeInSeconds() { return mIntervalTimeInSeconds; }
    public double getUsedPercentage() { return mUsedPercentage; }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CpuUsage{");
        sb.append("mConsumed=").append(mConsumed);
        sb.append(",mIdle=").append(mIdle);
        sb.append(",mIntervalTimeInSeconds=").append(mIntervalTimeInSeconds);
        sb.append(",mCoreCount=").append(mCoreCount);
        sb.append(",mUsedPercentage=").append(mUsedPercentage);
        sb.append("}");
        return sb.toString();
    }
}
