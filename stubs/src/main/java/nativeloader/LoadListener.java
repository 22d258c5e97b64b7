package nativeloader;

/**
 * STAND-IN (with BannerFallbackLoadListener) for the native-library loader the Lumen client uses:
 * told when a library load succeeds or fails.
 */
public interface LoadListener {
    void success();

    void failure(Throwable t);
}
