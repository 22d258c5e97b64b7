/*
 * Started in its constructor, so the thread runs once the object exists; scanner is where
 * CameraOpenTask delivers the camera.
 */
package camera;

import android.os.HandlerThread;

/**
 * The thread the camera is opened on, so opening it does not block the screen. Started when made.
 */
public class CameraHandler extends HandlerThread {
    public final CameraScanner scanner;

    public CameraHandler(CameraScanner scanner) {
        super("CameraHandlerThread");
        this.scanner = scanner;
        start();
    }
}
