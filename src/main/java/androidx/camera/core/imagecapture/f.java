/*
 * A Runnable that binds two objects and a mode, and on run passes the pair to one of three static
 * handlers on the processing node, the picture manager or the picture request.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;

public final class f implements Runnable {
    public final int a;
    public final Object c;
    public final Object d;

    public f(Object first, Object second, int mode) {
        a = mode;
        c = first;
        d = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any mode other than 0 or 1 takes the default branch, which reports an
        // ImageCaptureException to the take-picture request.
        switch (a) {
            case 0:
                ProcessingNode.a((ProcessingNode) c, (ProcessingNode.InputPacket) d);
                return;
            case 1:
                TakePictureManager.b((TakePictureManager) c, (RequestWithCallback) d);
                return;
            default:
                TakePictureRequest.a((TakePictureRequest) c, (ImageCaptureException) d);
                return;
        }
    }
}
