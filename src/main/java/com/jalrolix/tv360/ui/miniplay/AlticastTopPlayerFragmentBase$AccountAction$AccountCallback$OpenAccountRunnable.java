/*
 * Opens a new AccountFragment through the running HomeBoxActivity's showFragment with the bundle
 * given at construction; HomeBoxActivity.instance is read without a check, so it must be set when
 * run.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.os.Bundle;

import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class AlticastTopPlayerFragmentBase$AccountAction$AccountCallback$OpenAccountRunnable implements Runnable {
    public final Bundle bundle;

    public AlticastTopPlayerFragmentBase$AccountAction$AccountCallback$OpenAccountRunnable(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        HomeBoxActivity.instance.showFragment(new AccountFragment(), this.bundle, true, "AccountFragment", false);
    }
}
