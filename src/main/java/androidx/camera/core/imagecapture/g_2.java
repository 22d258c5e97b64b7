/*
 * A Runnable that defers one of three static calls taking an image or a processing request,
 * selected by a mode set in the constructor.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;

public final class g_2 implements Runnable {
    public final int a;
    public final Object d;
    public final Object c;

    public g_2(Object first, ImageProxy imageProxy, int mode) {
        a = mode;
        c = first;
        d = imageProxy;
    }

    /**
     * This sets mode 1 and stores the manager in d and the request in c, which reverses the other
     * constructor's slots and matches the casts in case 1.
     */
    public g_2(TakePictureManager takePictureManager, ProcessingRequest processingRequest) {
        a = 1;
        this.d = takePictureManager;
        this.c = processingRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The default branch handles every mode besides 0 and 1 by giving the image to the
        // take-picture request.
        switch (a) {
            case 0:
                ProcessingNode.d((ProcessingRequest) c, (ImageProxy) d);
                return;
            case 1:
                TakePictureManager.a((TakePictureManager) d, (ProcessingRequest) c);
                return;
            default:
                TakePictureRequest.c((TakePictureRequest) c, (ImageProxy) d);
                return;
        }
    }
}
