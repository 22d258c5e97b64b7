/*
 * Click handler that opens the terms screen of the group payment fragment. It calls openTerm on
 * tablets and phones alike.
 */
package ui.payment;

import android.view.View;

import app.helper.LayoutSizes;

import com.jalrolix.tv360.ui.package_list_payment.PackageGroupPaymentFragment;

public final class GroupPaymentNextClickListener implements View.OnClickListener {
    public GroupPaymentNextClickListener(PackageGroupPaymentFragment fragment) {
        this.fragment = fragment;
    }

    public final PackageGroupPaymentFragment fragment;

    @Override
    public void onClick(View v) {
        if (LayoutSizes.isTablet(fragment.getHostActivity())) {
            fragment.openTerm();
        } else {
            fragment.openTerm();
        }
    }
}
