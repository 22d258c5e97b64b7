/*
 * Delayed task that calls handleBackPress unless the mini player is locked, then clears
 * isShowingSettings in every case.
 */
package player;

import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class ResumePlaybackTask implements Runnable {
    public final PlayerController fragment;

    public ResumePlaybackTask(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!MiniPlayManager.getInstance().isLocked) {
            fragment.handleBackPress();
        }
        fragment.isShowingSettings = false;
    }
}
