/*
 * Runs on the camera thread, where opening may block. It then posts the wrapper, or null on
 * failure, to the main thread for the scanner.
 */
package camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Opens the camera on the handler thread (cameraId -1: the default camera), then hands it to the
 * scanner view on the main thread, which shows its preview.
 */
public class CameraOpenTask implements Runnable {
    public final CameraHandler handler;
    public final int cameraId;

    public CameraOpenTask(CameraHandler handler, int cameraId) {
        this.handler = handler;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        Camera camera = null;
        try {
            // -1 selects Camera.open(), which opens the first back-facing camera; any other value
            // opens the camera with that id.
            camera = cameraId == -1 ? Camera.open() : Camera.open(cameraId);
        } catch (Exception e) {
            // The camera is in use or missing: the scanner stays without a preview.
        }
        final CameraWrapper wrapper = CameraWrapper.getWrapper(camera, cameraId);
        // Views may only be touched on the main thread, so the hand-off is posted there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.scanner.setupCameraPreview(wrapper);
            }
        });
    }
}
