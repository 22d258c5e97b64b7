package androidx.camera.core.imagecapture;

import androidx.camera.core.SafeCloseImageReaderProxy;

/**
 * Either closes the image reader or issues the next request, depending on the mode.
 */
public final class a implements Runnable {
    public final int a;
    public final Object c;

    public a(Object target, int mode) {
        a = mode;
        c = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 expects a SafeCloseImageReaderProxy. Any other mode casts the target to
        // TakePictureManager and issues its next request.
        switch (a) {
            case 0:
                ((SafeCloseImageReaderProxy) c).safeClose();
                return;
            default:
                ((TakePictureManager) c).issueNextRequest();
                return;
        }
    }
}
