/*
 * Closes a camera frame after its barcode-scanning task finishes, whether the task succeeded or
 * failed, because onComplete runs for both outcomes.
 */
package app.scanner;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.List;

public final class ImageCloseListener implements OnCompleteListener<List<Barcode>> {
    public final ImageProxy imageProxy;

    public ImageCloseListener(ImageProxy imageProxy) {
        this.imageProxy = imageProxy;
    }

    @Override
    public void onComplete(@NonNull Task<List<Barcode>> listTask) {
        // Closing the ImageProxy hands its buffer back to CameraX. A proxy left open can stall
        // delivery of later analysis frames.
        imageProxy.close();
    }
}
