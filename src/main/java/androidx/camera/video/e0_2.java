/*
 * Static default bodies for VideoOutput methods; each takes the output as its first argument and
 * returns a fixed value or forwards to that output.
 */
package androidx.camera.video;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.Timebase;

public final class e0_2 {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NonNull
    public static Observable<StreamInfo> b(VideoOutput output) {
        // The output is not read, so every caller gets the same shared always-active observable.
        return StreamInfo.ALWAYS_ACTIVE_OBSERVABLE;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void c(VideoOutput output,
            @NonNull VideoOutput.SourceState sourceState) {
        // Do nothing.
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NonNull
    public static Observable<MediaSpec> a(VideoOutput output) {
        // A constant observable holding null, so observers of the media spec receive null rather
        // than a spec.
        return ConstantObservable.withValue(null);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void d(VideoOutput output,
            @NonNull SurfaceRequest request, @NonNull Timebase timebase) {
        // Forwarding to the one-argument method lets an output that overrides only that method
        // handle both request calls.
        output.onSurfaceRequested(request);
    }
}
