/*
 * Its single constant, FILM, is the only content type available.
 */
package targeting;

/**
 * Content type sent with an ad request.
 */
public enum ContentType {
    FILM
}
