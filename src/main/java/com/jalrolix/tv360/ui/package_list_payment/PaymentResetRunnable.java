/*
 * Runnable that restarts payment with a fresh retry counter on the fragment reached through the
 * error callback's host.
 */
package com.jalrolix.tv360.ui.package_list_payment;

public final class PaymentResetRunnable
        implements Runnable {

    public final ZaloPayErrorCallback owner;

    public PaymentResetRunnable(ZaloPayErrorCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PackagePaymentFragment packagePaymentFragment = owner.host.fragment;
        // The counter is reset first so that retryPayment counts from zero.
        packagePaymentFragment.retryCount = 0;
        packagePaymentFragment.retryPayment();
    }
}
