/*
 * Holds two byte counts as primitive longs fixed at construction: bytes available and bytes used
 * by the system. Both constructor arguments are long and positional, so passing them swapped
 * compiles without error.
 */
package io.dravoza.jericho.bridge;

final class MemoryUsage {

    public final long mBytesAvailable;
    public final long mBytesUsedSystem;

    public MemoryUsage(final long bytesAvailable,
                final long bytesUsedSystem) {
        this.mBytesAvailable = bytesAvailable;
        this.mBytesUsedSystem = bytesUsedSystem;

    }

    public long getBytesAvailable() { return mBytesAvailable; }
    public long getBytesUsedSystem() { return mBytesUsedSystem; }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("MemoryUsage{");
        sb.append("mBytesAvailable=").append(mBytesAvailable);
        sb.append(",mBytesUsedSystem=").append(mBytesUsedSystem);
        sb.append("}");
        return sb.toString();
    }
}
