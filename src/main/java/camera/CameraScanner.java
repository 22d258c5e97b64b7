/*
 * The camera arrives through setupCameraPreview. It builds a CameraPreview that sends frames back
 * to this view, swaps that preview in for any earlier child, starts it and reapplies any flash
 * choice made earlier. A null camera is stored and nothing else changes.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A view that shows the camera and receives its frames (onPreviewFrame, in the subclass that
 * decodes them). The camera comes in through setupCameraPreview once it is open.
 */
public abstract class CameraScanner extends FrameLayout implements Camera.PreviewCallback {
    public CameraWrapper cameraWrapper;
    public CameraPreview preview;
    public CameraHandler handlerThread;
    /**
     * Null until setFlash is first called; only then is the flash touched.
     */
    public Boolean flashState;
    public float aspectTolerance = 0.1f;

    public CameraScanner(Context context) {
        super(context);
    }

    public void setupCameraPreview(CameraWrapper cameraWrapper) {
        this.cameraWrapper = cameraWrapper;
        if (cameraWrapper == null) {
            return;
        }
        preview = new CameraPreview(getContext(), cameraWrapper, this);
        preview.aspectTolerance = aspectTolerance;
        // Removes any earlier child, so a second setup replaces the first preview.
        removeAllViews();
        addView(preview);
        preview.showCameraPreview();
        if (flashState != null) {
            setFlash(flashState);
        }
    }

    /**
     * The new tolerance takes effect the next time the preview picks a size, on its next start.
     */
    public void setAspectTolerance(float aspectTolerance) {
        this.aspectTolerance = aspectTolerance;
        if (preview != null) {
            preview.aspectTolerance = aspectTolerance;
        }
    }

    /**
     * Kept for the camera opened later; applied now when the camera has a flash.
     */
    public void setFlash(boolean flag) {
        flashState = flag;
        if (cameraWrapper == null) {
            return;
        }
        Camera.Parameters parameters = cameraWrapper.camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = flag ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // Skips setParameters when the camera has no flash, lacks the mode, or already uses it.
        if (modes == null || !modes.contains(mode) || mode.equals(parameters.getFlashMode())) {
            return;
        }
        parameters.setFlashMode(mode);
        cameraWrapper.camera.setParameters(parameters);
    }
}
