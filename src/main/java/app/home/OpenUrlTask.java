/*
 * Runnable that loads the url returned by the activity's getWiineventGame2 result; that result
 * must be non-null when it runs.
 */
package app.home;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class OpenUrlTask implements Runnable {
    public final HomeBoxActivity activity;

    public OpenUrlTask(HomeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadGameUrl(activity.getWiineventGame2().getUrl());
    }
}
