/*
 * Declares a single thumbnail mode, so DEFAULT is the only value a caller can pass.
 */
package common;

/**
 * How the image picker loads its thumbnails.
 */
public enum ImageMode {
    DEFAULT
}
