/*
 * Runnable that clears the ad display state of the controller held by an AdsCallback.
 */
package player;

/** Runs shortly after an ad break ends: hides the ad overlay and skip button (the ad loader resumes the content itself). */
public final class AdBreakEndedTask implements Runnable {
    public final PlayerController.AdsCallback callback;

    public AdBreakEndedTask(PlayerController.AdsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PlayerController controller = callback.controller;
        // setAdShowing(false) also sets adRunning to false, hides the skip button and hides the ad
        // overlay view.
        controller.setAdShowing(false);
    }
}
