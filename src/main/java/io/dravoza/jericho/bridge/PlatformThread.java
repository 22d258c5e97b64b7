/*
 * join blocks until the thread ends and may throw InterruptedException. isMainThread returns a
 * nullable Boolean, so "unknown" stays distinct from false.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.Nullable;

/** A thread started for the core by a PlatformThreadFactory. */
public abstract class PlatformThread {
    public abstract void detach();

    /** Null when it cannot be told. */
    @Nullable
    public abstract Boolean isMainThread();

    public abstract void join() throws InterruptedException;

    public abstract boolean joinable();
}
