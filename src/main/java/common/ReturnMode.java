/*
 * Four constants with no fields; the picker's behaviour depends only on which constant is chosen.
 */
package common;

/**
 * When the image picker returns without waiting for its done button: never, after a camera shot,
 * after a gallery pick, or after either.
 */
public enum ReturnMode {
    NONE,
    CAMERA_ONLY,
    GALLERY_ONLY,
    ALL
}
