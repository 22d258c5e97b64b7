/*
 * Reloads the profile list through the current ManageProfileFragment's presenter when one is set;
 * openManageProfile posts it after 500 ms.
 */
package com.seltevo.tv360.ui.account;

import com.seltevo.tv360.ui.account.manage_profile.ManageProfileFragment;

import z.ProfileActions;

public final class ProfileRefreshTask implements Runnable {
    @Override
    public final void run() {
        if (ManageProfileFragment.instance != null) {
            ((ProfileActions) ManageProfileFragment.instance.presenter).getListProfile();
        }
    }
}
