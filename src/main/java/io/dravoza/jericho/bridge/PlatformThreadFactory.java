/*
 * create takes a non-null name and a ThreadFn body that may be null, and must never return null.
 */
package io.dravoza.jericho.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Makes the threads the core runs on; the returned thread is already running. */
public abstract class PlatformThreadFactory {
    @NonNull
    public abstract PlatformThread create(@NonNull String name, @Nullable ThreadFn func);
}
