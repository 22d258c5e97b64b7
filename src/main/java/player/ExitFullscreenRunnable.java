/*
 * Sets the controller back to normal mode and removes the side padding of the controls bar.
 */
package player;

/**
 * Finishes the normal (not full-screen) layout of the controls once the rotation has settled.
 */
final class ExitFullscreenRunnable implements Runnable {
    private final PlayerController controller;

    ExitFullscreenRunnable(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.isLandscapeMode = false;
        controller.setControlsPadding(false);
    }
}
