/*
 * Runnable that carries a kind, a target and a boolean, and forwards the boolean to a static
 * helper. Kind 0 goes to Camera2CameraControl.g, kind 1 to the audio event dispatcher's a, and any
 * other kind to FirebaseInstallations.c. The target is cast at run time, so a mismatched kind
 * throws ClassCastException.
 */
package app.tasks;

import androidx.camera.camera2.interop.Camera2CameraControl;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.firebase.installations.FirebaseInstallations;

public final class BooleanDispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public BooleanDispatchTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Camera2CameraControl.g((Camera2CameraControl) target, flag);
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) target, flag);
                return;
            default:
                FirebaseInstallations.c((FirebaseInstallations) target, flag);
                return;
        }
    }
}
