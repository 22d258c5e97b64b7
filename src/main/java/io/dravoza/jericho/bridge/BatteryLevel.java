/*
 * Holds one immutable battery reading: a charge percentage plus charging, low-battery and
 * power-save flags. Each is set once in the constructor and read through a public final field or
 * its matching getter.
 */
package io.dravoza.jericho.bridge;

final class BatteryLevel {

    public final boolean mIsCharging;
    public final boolean mIsLowBattery;
    public final boolean mIsPowerSaveMode;
    public final float mPercentage;

    /**
     * The three booleans are positional and share a type, so a caller that swaps them still
     * compiles. The percentage is stored as given, with no range check.
     */
    public BatteryLevel(final float percentage,
                 final boolean isCharging,
                 final boolean isLowBattery,
                 final boolean isPowerSaveMode) {
        this.mPercentage = percentage;
        this.mIsCharging = isCharging;
        this.mIsLowBattery = isLowBattery;
        this.mIsPowerSaveMode = isPowerSaveMode;

    }

    public boolean getIsCharging() { return mIsCharging; }
    public boolean getIsLowBattery() { return mIsLowBattery; }
    public boolean getIsPowerSaveMode() { return mIsPowerSaveMode; }
    public float getPercentage() { return mPercentage; }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("BatteryLevel{");
        sb.append("mPercentage=").append(mPercentage);
        sb.append(",mIsCharging=").append(mIsCharging);
        sb.append(",mIsLowBattery=").append(mIsLowBattery);
        sb.append(",mIsPowerSaveMode=").append(mIsPowerSaveMode);
        sb.append("}");
        return sb.toString();
    }
}
