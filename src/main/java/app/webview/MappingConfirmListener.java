/*
 * Only carries the BackPressHandler field, which stays null until assigned.
 */
package app.webview;

import app.overlay.BackPressHandler;

/** Owner of a web view's key listener; holds the handler that back presses go to. */
public class MappingConfirmListener {

    public BackPressHandler listener;
}
