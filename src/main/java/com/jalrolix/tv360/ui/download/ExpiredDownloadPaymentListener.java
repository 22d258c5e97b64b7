/*
 * Answers the expired-download dialog for an item that needs a paid package. No only dismisses the
 * dialog. Yes sends a logged-out user to login, or else opens the payment package screen for the
 * download's package group. The item holder's adapter supplies the context used for both the login
 * check and the toolbar title string.
 */
package com.jalrolix.tv360.ui.download;

import android.os.Bundle;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.dto.DownloadResponse;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

import app.helper.LoginRedirect;
import app.prefs.AppPrefs;

public final class ExpiredDownloadPaymentListener implements InfoExpiredDownloadDialog.DialogButtonListener {
    public final HomeBoxDownloadContentAdapter.DownloadItemHolder itemHolder;
    public final DownloadResponse downloadResponse;
    public final InfoExpiredDownloadDialog dialog;

    public ExpiredDownloadPaymentListener(HomeBoxDownloadContentAdapter.DownloadItemHolder itemHolder, DownloadResponse downloadResponse, InfoExpiredDownloadDialog dialog) {
        this.itemHolder = itemHolder;
        this.downloadResponse = downloadResponse;
        this.dialog = dialog;
    }

    @Override
    public void onBtnNoClick() {
        dialog.dismiss();
    }

    @Override
    public void onBtnYesClick() {
        // The login state is checked first, so a logged-out user never reaches the payment screen.
        if (!AppPrefs.isLoggedIn(itemHolder.adapter.context)) {
            LoginRedirect.redirectToLogin(HomeBoxActivity.instance);
        } else {
            // When a draggable panel exists and is expanded, a back press is sent to the home
            // activity before the payment fragment is shown.
            if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isMinimized()) {
                HomeBoxActivity.instance.onBackPressed();
            }
            // The same bundle, holding only the toolbar title, is set as the fragment's arguments
            // and is also passed to showFragment under the tag "PackagePaymentFragment".
            Bundle payBundle = new Bundle();
            payBundle.putString("TOOLBAR_TITLE",
                    itemHolder.adapter.context.getString(R.string.make_payment));
            PackagePaymentFragment packageFragment = new PackagePaymentFragment(downloadResponse.getPackageGroupId());
            packageFragment.setArguments(payBundle);
            HomeBoxActivity.instance.showFragment(packageFragment, payBundle, true, "PackagePaymentFragment", false);
        }
    }
}
