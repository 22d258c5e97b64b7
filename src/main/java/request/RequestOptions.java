/*
 * Provides request options whose equality is delegated to the base options class, plus one shared,
 * locked default instance built lazily. The default is configured once with a fixed option pair
 * and then locked, so callers share a single object.
 */
package request;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import u.k_2;
import u.l_2;

public final class RequestOptions extends BaseRequestOptions<RequestOptions> {

    @Nullable
    public static RequestOptions defaultInstance;

    /** Returns a shared instance that is built and locked on first use. */
    @CheckResult
    @NonNull
    public static RequestOptions getDefaultOptions() {
        // The instance is built on the first call only; later calls return the stored object
        // unchanged.
        if (defaultInstance == null) {
            RequestOptions options = (RequestOptions) new RequestOptions().v(l_2.b, new k_2());
            if (options.isLocked && !options.isAutoCloneEnabled) {
                throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
            }
            // Both flags are set on the new object so the shared default is stored as locked with
            // auto-clone enabled.
            options.isAutoCloneEnabled = true;
            options.isLocked = true;
            defaultInstance = options;
        }
        return defaultInstance;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to another RequestOptions whose base option fields also compare equal.
        return obj instanceof RequestOptions
                && super.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Kept in step with equals, which adds no fields of its own.
        return super.hashCode();
    }
}
