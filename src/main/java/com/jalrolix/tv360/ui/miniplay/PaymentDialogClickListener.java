/*
 * Dialog click handler that leaves the player and opens the package-payment screen for the
 * stream's package group. At once it goes back, sets the home activity's loading and payment flags
 * and hides the draggable view. After 200 ms it shows the payment fragment, and after 400 ms it
 * hides the panel.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

public final class PaymentDialogClickListener implements DialogInterface.OnClickListener {
  public final MiniPlayManager.StreamSelectionState owner;

  public final DataStream stream;

  public PaymentDialogClickListener(MiniPlayManager.StreamSelectionState owner,
      DataStream stream) {
    this.owner = owner;
    this.stream = stream;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    HomeBoxActivity.instance.onBackPressed();
    HomeBoxActivity.instance.isGameOpening = true;
    HomeBoxActivity.instance.isLoading2 = true;
    HomeBoxActivity.instance.setDraggableVisible(false);
    HomeBoxActivity.instance.paymentPending = true;
    // Both Handlers use the calling thread's looper, so the 200 ms show always runs before the 400
    // ms hide.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("TOOLBAR_TITLE", owner.fragment.getString(R.string.make_payment));
        int packageGroupId = stream.getPackageGroupId();
        PackagePaymentFragment packagePaymentFragment = new PackagePaymentFragment(packageGroupId);
        packagePaymentFragment.setArguments(bundle);
        // A maximized panel is minimized before the fragment is shown; any other panel state is
        // left as is.
        if (DraggablePanel.getInstance().isMaximized()) {
          DraggablePanel.getInstance().minimize();
        }
        HomeBoxActivity.instance.showFragment(packagePaymentFragment, bundle, true, PackagePaymentFragment.class.getSimpleName(), false);
      }
    }, 200L);
    new Handler().postDelayed(new HidePanelRunnable(), 400L);
  }
}
