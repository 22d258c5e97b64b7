/*
 * Reloads the profile list of the currently set ManageProfileFragment instance through its
 * presenter, and does nothing when no instance is set; showManageProfile posts it with a delay.
 */
package com.jalrolix.tv360.ui.account;

import com.jalrolix.tv360.ui.account.manage_profile.ManageProfileFragment;

import app.profile.ProfileListView;

import app.base.BaseFragment;

public final class ProfileListRefresher implements Runnable {

    @Override
    public final void run() {
        BaseFragment profileFragment = ManageProfileFragment.instance;
        if (profileFragment != null) {
            ((ProfileListView) profileFragment.presenter).getListProfile();
        }
    }
}
