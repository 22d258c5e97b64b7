/*
 * Runnable that sets the activity's bannerSuppressed flag back to false when it runs.
 */
package app.home;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class ResetBannerFlagRunnable implements Runnable {

    public final HomeBoxActivity activity;

    public ResetBannerFlagRunnable(HomeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.bannerSuppressed = false;
    }
}
