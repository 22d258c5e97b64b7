/*
 * Opens the package payment screen from a dialog button: the click sets the shared home activity's
 * game, loading and payment flags and calls setDraggableVisible(false), then after 200 ms builds a
 * PackagePaymentFragment from the stream's package group id and shows it, and after 400 ms runs
 * HidePanelRunnable on the draggable panel.
 */
package com.jalrolix.tv360.ui.download;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

public final class PaymentDialogClickListener implements DialogInterface.OnClickListener{
    public final StreamResponseCallback holder;
    public final DataStream stream;
    public PaymentDialogClickListener(StreamResponseCallback holder, DataStream stream) {
        this.holder  =holder;
        this.stream = stream;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeBoxActivity activity = HomeBoxActivity.instance;
        activity.isGameOpening = true;
        activity.isLoading2 = true;
        activity.setDraggableVisible(false);
        HomeBoxActivity.instance.isOpeningPayment = true;
        // Both Handlers use the clicking thread's looper, so the 200 ms task that shows the
        // fragment runs before the 400 ms task that hides the panel's fragments.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                Bundle bundle = new Bundle();
                String nameTitle = holder.adapter.context.getString(R.string.make_payment);
                // The same bundle becomes the fragment's arguments and is also passed to
                // showFragment.
                bundle.putString("TOOLBAR_TITLE", nameTitle);
                int menuId = stream.getPackageGroupId();
                PackagePaymentFragment fragment = new PackagePaymentFragment(menuId);
                fragment.setArguments(bundle);

                if (DraggablePanel.getInstance().isMaximized()) {
                    DraggablePanel.getInstance().minimize();
                }
                HomeBoxActivity.instance.showFragment(fragment, bundle, true, "PackagePaymentFragment", false);
            }
        }, 200L);

        new Handler().postDelayed(new HidePanelRunnable(), 400L);
    }
}
