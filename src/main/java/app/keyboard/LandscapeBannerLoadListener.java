package app.keyboard;

/**
 * Holder of the references that KeyboardListenerCleaner releases when its activity is destroyed.
 */
public interface LandscapeBannerLoadListener {
}
