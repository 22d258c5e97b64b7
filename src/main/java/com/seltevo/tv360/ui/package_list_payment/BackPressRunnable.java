/*
 * A Runnable whose only work, when run, is calling onBackPressed on the static HomeBoxActivity
 * instance.
 */
package com.seltevo.tv360.ui.package_list_payment;

import com.seltevo.tv360.ui.home.HomeBoxActivity;

public final class BackPressRunnable implements Runnable {

    @Override
    public final void run() {
        HomeBoxActivity.instance.onBackPressed();
    }
}
