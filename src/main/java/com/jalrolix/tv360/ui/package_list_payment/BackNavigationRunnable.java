/*
 * Triggers onBackPressed on the static HomeBoxActivity instance each time it is run.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class BackNavigationRunnable implements Runnable {
    @Override
    public final void run() {
        HomeBoxActivity.instance.onBackPressed();
    }
}
