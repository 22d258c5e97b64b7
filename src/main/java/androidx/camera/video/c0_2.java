/*
 * Implements VideoOutput as an output that turns down every surface request. Every other call goes
 * to the static helpers in e0_2, so stream info is always active, the media spec is a constant
 * null, and source-state changes are ignored.
 */
package androidx.camera.video;

import androidx.annotation.NonNull;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.Timebase;

public final class c0_2 implements VideoOutput {

    @Override
    public void onSurfaceRequested(@NonNull SurfaceRequest request) {
        // Declining here tells the camera side that this output will not supply a surface for the
        // request.
        request.willNotProvideSurface();
    }

    @NonNull
    @Override
    public Observable<StreamInfo> getStreamInfo() {
        return e0_2.b(this);
    }

    @Override
    public void onSourceStateChanged(@NonNull VideoOutput.SourceState sourceState) {
        e0_2.c(this, sourceState);
    }

    @NonNull
    @Override
    public Observable<MediaSpec> getMediaSpec() {
        return e0_2.a(this);
    }

    @Override
    public void onSurfaceRequested(@NonNull SurfaceRequest request,
            @NonNull Timebase timebase) {
        // The timebase is dropped in e0_2.d, which calls the one-argument method above, so both
        // paths decline the request.
        e0_2.d(this, request, timebase);
    }
}
