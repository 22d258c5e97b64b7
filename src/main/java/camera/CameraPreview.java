/*
 * Draws the camera's preview on this surface. The holder callbacks track whether a surface exists
 * and restart the preview on every change. Stopping clears the one-shot callback and halts frames.
 * Showing picks a preview size, attaches the surface if one exists, turns the picture 90 degrees
 * and starts the preview again. previewing records whether the last start succeeded.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * The camera's picture on screen. While the preview runs, each frame asked for goes to
 * previewCallback (one frame at a time; the callback asks for the next).
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public CameraWrapper cameraWrapper;
    public Camera.PreviewCallback previewCallback;
    public boolean previewing;
    public boolean surfaceCreated;
    public float aspectTolerance = 0.1f;

    public CameraPreview(Context context, CameraWrapper cameraWrapper, Camera.PreviewCallback previewCallback) {
        super(context);
        this.cameraWrapper = cameraWrapper;
        this.previewCallback = previewCallback;
        getHolder().addCallback(this);
    }

    public void showCameraPreview() {
        if (cameraWrapper == null) {
            return;
        }
        try {
            // Re-registered because stopCameraPreview removes it, so surface events keep arriving
            // after a restart.
            getHolder().addCallback(this);
            previewing = true;
            Camera camera = cameraWrapper.camera;
            Camera.Parameters parameters = camera.getParameters();
            // Null before layout, while width or height is 0; the camera then keeps its current
            // preview size.
            Camera.Size size = getOptimalPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
            }
            // Without a surface the preview starts undisplayed; the later surfaceChanged restarts
            // it with the surface attached.
            if (surfaceCreated) {
                camera.setPreviewDisplay(getHolder());
            }
            // Fixed at 90 degrees for a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setOneShotPreviewCallback(previewCallback);
            camera.startPreview();
        } catch (Exception e) {
            previewing = false;
        }
    }

    public void stopCameraPreview() {
        if (cameraWrapper == null) {
            return;
        }
        try {
            previewing = false;
            getHolder().removeCallback(this);
            cameraWrapper.camera.setOneShotPreviewCallback(null);
            cameraWrapper.camera.stopPreview();
        } catch (Exception e) {
            // The camera was already released.
        }
    }

    /**
     * The supported size whose shape is within aspectTolerance of this view's (portrait, so the
     * camera's width is the view's height) and whose height is nearest the view's.
     */
    public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // View height over width is compared with camera width over height, since camera sizes are
        // landscape. A 1080x1920 view gives 1.78, so 1920x1080 matches, while 640x480 (1.33) is
        // 0.44 off and skipped.
        double targetRatio = (double) getHeight() / getWidth();
        // Camera height is compared with view width; for the 1080-wide view, 1920x1080 differs by
        // 0.
        int targetHeight = getWidth();
        Camera.Size optimal = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > aspectTolerance) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimal = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        // When no size is within tolerance, minDiff is still MAX_VALUE, so the nearest height
        // among all sizes wins, and the first one on a tie.
        if (optimal == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimal = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimal;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        stopCameraPreview();
        showCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
        stopCameraPreview();
    }
}
