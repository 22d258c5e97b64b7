package nativeloader;

import android.content.Context;

/**
 * STAND-IN for the native-library loader the Lumen client uses. The Lumen native library is not
 * shipped with this project: its Java stand-in (io.dravoza.jericho.bridge.ProxyMeshDelivery, in
 * stubs/) takes its place. "Loading" the library therefore means checking that the stand-in core is
 * there; a load reports success when it is and fails with UnsatisfiedLinkError when it is not.
 */
public class BannerFallbackLoadListener {

    static final String STAND_IN_CORE = "io.dravoza.jericho.bridge.ProxyMeshDelivery";

    /** Receives the loader's log lines. */
    public interface Logger {
        void log(String message);
    }

    private Logger logger;

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * With a listener, the result goes to it; without one, a failure is thrown.
     */
    public void loadLibrary(Context context, String library, LoadListener listener) {
        try {
            Class.forName(STAND_IN_CORE);
            if (logger != null) {
                logger.log("lib" + library + ".so replaced by the stand-in core " + STAND_IN_CORE);
            }
        } catch (ClassNotFoundException e) {
            UnsatisfiedLinkError error = new UnsatisfiedLinkError("no " + library + " (stand-in core missing)");
            if (listener == null) {
                throw error;
            }
            listener.failure(error);
            return;
        }
        if (listener != null) {
            listener.success();
        }
    }
}
