/*
 * Runs a back press on the shared HomeBoxActivity, but when skipBackPress is set it only resets
 * that flag, so each set flag cancels exactly one run.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class ToggleBackRunnable implements Runnable {
    @Override
    public final void run() {
        HomeBoxActivity activity = HomeBoxActivity.instance;
        // Consume a pending skip instead of navigating back
        if (!activity.skipBackPress) {
            activity.onBackPressed();
            return;
        }
        activity.skipBackPress = false;
    }
}
