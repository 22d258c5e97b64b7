/*
 * Handles the two buttons of the expired-download dialog. No dismisses the dialog. Yes sends a
 * signed-out user to login and a signed-in one to the payment screen for the package group in the
 * download response.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.os.Bundle;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.dto.DownloadResponse;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

import app.helper.LoginRedirect;
import app.prefs.AppPrefs;

public final class PaymentExpiredDownloadListener implements InfoExpiredDownloadDialog.DialogClickListener {
  public final AlticastBottomPlayerFragmentFilm.FilmPlayerOwner owner;

  public final DownloadResponse downloadResponse;

  public final InfoExpiredDownloadDialog dialog;

  public PaymentExpiredDownloadListener(AlticastBottomPlayerFragmentFilm.FilmPlayerOwner owner,
      DownloadResponse downloadResponse, InfoExpiredDownloadDialog dialog) {
    this.owner = owner;
    this.downloadResponse = downloadResponse;
    this.dialog = dialog;
  }

  @Override
  public final void onBtnNoClick() {
    dialog.dismiss();
  }

  @Override
  public final void onBtnYesClick() {
    boolean isLoggedIn = AppPrefs.isLoggedIn(owner.fragment.getHostActivity());
    if (!isLoggedIn) {
      LoginRedirect.redirectToLogin(owner.fragment.getHostActivity());
    } else {
      // When a panel exists and is not minimized, a back press is issued before the payment
      // fragment is shown. With no panel, or a minimized one, the back press is skipped.
      if (DraggablePanel.getInstance() != null) {
        if (!DraggablePanel.getInstance().isMinimized()) {
          HomeBoxActivity.instance.onBackPressed();
        }
      }
      Bundle bundle = new Bundle();
      bundle.putString("TOOLBAR_TITLE", owner.fragment.getString(R.string.make_payment));
      // The fragment gets the package group id through its constructor and the toolbar title
      // through its arguments.
      PackagePaymentFragment packagePaymentFragment = new PackagePaymentFragment(downloadResponse.getPackageGroupId());
      packagePaymentFragment.setArguments(bundle);
      HomeBoxActivity.instance.showFragment(packagePaymentFragment, bundle, true, PackagePaymentFragment.class.getSimpleName(), false);
    }
  }
}
