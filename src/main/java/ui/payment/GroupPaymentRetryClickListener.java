/*
 * Retry button handler for the group payment screen. It hides the connection retry view and then
 * reloads the package groups from the fragment.
 */
package ui.payment;

import android.view.View;

import com.jalrolix.tv360.ui.package_list_payment.PackageGroupPaymentFragment;

public final class GroupPaymentRetryClickListener implements View.OnClickListener {

    public GroupPaymentRetryClickListener(PackageGroupPaymentFragment fragment) {
        this.fragment = fragment;
    }

    public final PackageGroupPaymentFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.connectionRetry.setVisibility(View.GONE);
        fragment.loadPackageGroups();
    }
}
