/*
 * Holds a MediaImageLoader behind a public, settable static instance field.
 */
package app.ui.common;

import app.gallery.MediaImageLoader;

public final class AppHolder {

    public MediaImageLoader settings;
    public static AppHolder instance;

}
