/*
 * Sets the controller to landscape mode and pads both sides of the controls bar by
 * containerPadding.
 */
package player;

/**
 * Finishes the full-screen layout of the controls once the rotation has settled.
 */
final class FullscreenDelayRunnable implements Runnable {
    private final PlayerController controller;

    FullscreenDelayRunnable(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.isLandscapeMode = true;
        controller.setControlsPadding(true);
    }
}
