/*
 * Handles a click by calling two methods, in order, on the shared static HomeBoxActivity.instance.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.view.View;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * Leaves this screen, then navigates home.
 */
public final class GoHomeButtonListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // HomeBoxActivity.instance must be set before any click arrives, or this call throws
        // NullPointerException.
        HomeBoxActivity.instance.onBackPressed();
        HomeBoxActivity.instance.navigateToHome();
    }
}
