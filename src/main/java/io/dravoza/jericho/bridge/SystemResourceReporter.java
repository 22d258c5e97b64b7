/*
 * Each getter is declared non-null, so an implementation must return some value even when a figure
 * cannot be read.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;

/** Battery, memory and CPU figures the core asks for. */
public abstract class SystemResourceReporter {
    @NonNull
    public abstract BatteryLevel getBatteryInfo();

    @NonNull
    public abstract MemoryUsage getMemoryUsage();

    @NonNull
    public abstract CpuUsage getSystemCpuUsage();
}
