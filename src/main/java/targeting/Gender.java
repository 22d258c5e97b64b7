/*
 * Its only constant is NONE, so no other gender value can be sent.
 */
package targeting;

/**
 * Viewer gender sent with an ad request.
 */
public enum Gender {
    NONE
}
