/*
 * Runnable that captures a Camera2CameraControl and a future completer, so they can be run later
 * on whatever thread executes it. Kind 0 calls the static helper c and any other kind calls a,
 * each receiving both captured values.
 */
package app.tasks;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class Camera2ControlTask implements Runnable {
    public final int kind;
    public final Camera2CameraControl control;
    public final CallbackToFutureAdapter.Completer completer;

    public Camera2ControlTask(Camera2CameraControl control, CallbackToFutureAdapter.Completer completer, int kind) {
        this.kind = kind;
        this.control = control;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Camera2CameraControl.c(control, completer);
                return;
            default:
                Camera2CameraControl.a(control, completer);
                return;
        }
    }
}
