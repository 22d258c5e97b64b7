/*
 * Action listener for the limited-device alert; its onAction does nothing with the button id it
 * receives.
 */
package com.jalrolix.tv360.ui.account.manage_profile;

import com.jalrolix.tv360.ui.dialog.InfoDialog;

public final class ManageProfileFragment$DialogActionListener implements InfoDialog.OnActionListener {

    @Override
    public final void onAction(int buttonId) {
    }
}
