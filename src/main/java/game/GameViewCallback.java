/*
 * Java default methods with empty bodies, so an implementing class compiles without overriding any
 * of the four.
 */
package game;

/**
 * Listener of the game overlay: told when the game shows, is dismissed or cancelled, or cannot be
 * loaded (no container for it). Each listener takes the events it needs.
 */
public interface GameViewCallback {
    default void onShow() {
    }

    default void onDismiss() {
    }

    default void onCancel() {
    }

    default void onLoadFailed() {
    }
}
