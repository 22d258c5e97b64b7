/*
 * Runnable that shows the payment result screen with the no_skudetail_list message when the
 * fragment's SKU details callback reports a problem.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.PackagePaymentSuccess;

import app.prefs.AppPrefs;

public final class SkuErrorRunnable
        implements Runnable {

    public final PackagePaymentFragment.SkuDetailsCallback owner;

    public SkuErrorRunnable(PackagePaymentFragment.SkuDetailsCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The fee becomes text by string concatenation. The second argument is left null, and the
        // subscriber number is read through AppPrefs for the host activity.
        owner.fragment.showResult(new PackagePaymentSuccess("" +
                owner.fragment.paymentInfo.getFee(),
                null, AppPrefs.
                getMsisdn(owner.fragment.getHostActivity()),
                owner.fragment.getString(
                R.string.no_skudetail_list)));
    }
}
