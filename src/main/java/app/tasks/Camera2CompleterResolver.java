/*
 * Resolver for CallbackToFutureAdapter. attachCompleter passes the completer to
 * Camera2CameraControl.e for kind 0, or to f for any other kind, and returns that helper's result,
 * which the adapter uses as the future's debug tag.
 */
package app.tasks;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class Camera2CompleterResolver implements CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final Camera2CameraControl control;

    public Camera2CompleterResolver(Camera2CameraControl control, int kind) {
        this.kind = kind;
        this.control = control;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (kind) {
            case 0:
                return Camera2CameraControl.e(control, completer);
            default:
                return Camera2CameraControl.f(control, completer);
        }
    }
}
