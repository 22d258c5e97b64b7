/*
 * Callback with a single onClick that takes no arguments.
 */
package app.ui.banner;

public interface ClickCallback {
    void onClick();
}
