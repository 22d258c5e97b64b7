/*
 * Retry handler for the package payment screen. It hides the connection retry view, then calls
 * loadData with true.
 */
package ui.payment;

import android.view.View;

import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

public final class PaymentRetryClickListener implements View.OnClickListener {

    public PaymentRetryClickListener(PackagePaymentFragment fragment) {
        this.fragment = fragment;
    }

    public final PackagePaymentFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.connectionRetry.setVisibility(View.GONE);
        fragment.loadData(true);
    }
}
