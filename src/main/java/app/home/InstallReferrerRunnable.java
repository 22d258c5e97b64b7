/*
 * A Runnable that writes one referrer string into the activity's private preferences when run.
 * apply saves asynchronously, so run returns before the write reaches disk.
 */
package app.home;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * Keeps the Play install referrer (the query string of the store link that brought the install)
 * in the home screen's preferences, next to the "checkedInstallReferrer" flag.
 */
public final class InstallReferrerRunnable implements Runnable {

    public final HomeBoxActivity activity;
    public final String installReferrer;

    public InstallReferrerRunnable(HomeBoxActivity activity, String installReferrer) {
        this.activity = activity;
        this.installReferrer = installReferrer;
    }

    @Override
    public void run() {
        // Mode 0 is MODE_PRIVATE. A null installReferrer makes putString remove the key instead of
        // storing a value.
        activity.getPreferences(0).edit().putString("installReferrer", installReferrer).apply();
    }
}
