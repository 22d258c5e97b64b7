/*
 * getWrapper turns a failed open into null, which setupCameraPreview treats as no camera;
 * otherwise camera and cameraId stay fixed for the wrapper's life.
 */
package camera;

import android.hardware.Camera;

/**
 * An open camera and the id it was opened with.
 */
public class CameraWrapper {
    public final Camera camera;
    public final int cameraId;

    public CameraWrapper(Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    /**
     * Null when the camera could not be opened.
     */
    public static CameraWrapper getWrapper(Camera camera, int cameraId) {
        return camera == null ? null : new CameraWrapper(camera, cameraId);
    }
}
