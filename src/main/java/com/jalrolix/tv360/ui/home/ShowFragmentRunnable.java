/*
 * Shows the stored fragment with its bundle through the static AccountTabletFragment.instance,
 * passing false as the third argument. That static field must be set when run is called, or run
 * throws NullPointerException.
 */
package com.jalrolix.tv360.ui.home;

import android.os.Bundle;

import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import com.jalrolix.tv360.ui.intro.ManagerDataFragment;

public final class ShowFragmentRunnable implements Runnable {
    public final ManagerDataFragment fragment;
    public final Bundle bundle;

    public ShowFragmentRunnable(ManagerDataFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        AccountTabletFragment.instance.showFragment(fragment, bundle, false);
    }
}
