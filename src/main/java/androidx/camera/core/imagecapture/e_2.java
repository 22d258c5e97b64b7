/*
 * A Runnable that defers one of three static result or error callbacks, with the mode choosing the
 * callback and how the two stored objects are cast.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

public final class e_2 implements Runnable {
    public final int a;
    public final Object c;
    public final Object d;

    /**
     * Both objects are stored uncast, and their types are checked only when run casts them.
     */
    public e_2(Object first, Object second, int mode) {
        a = mode;
        c = first;
        d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Modes 0 and 1 report a failure or a saved-file result for a processing request, and any
        // other mode passes the result to the take-picture request.
        switch (a) {
            case 0:
                ProcessingNode.e((ProcessingRequest) c, (ImageCaptureException) d);
                return;
            case 1:
                ProcessingNode.c((ProcessingRequest) c, (ImageCapture.OutputFileResults) d);
                return;
            default:
                TakePictureRequest.b((TakePictureRequest) c, (ImageCapture.OutputFileResults) d);
                return;
        }
    }
}
