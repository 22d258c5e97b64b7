package app.keyboard;

/**
 * Receiver of the keyboard visibility that GlobalLayoutKeyboardListener tracks.
 */
public interface KeyboardVisibilityListener {
}
