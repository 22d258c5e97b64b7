/*
 * The method has no return value, so an implementer cannot report whether the press was consumed.
 */
package app.overlay;

/** Handles a press of the back key. */
public interface BackPressHandler {

    void onBackPressed();
}
