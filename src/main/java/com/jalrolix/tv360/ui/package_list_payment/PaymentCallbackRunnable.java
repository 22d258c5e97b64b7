/*
 * Runnable that reads the error code and message stored on a payment request callback and shows
 * them through that callback's fragment.
 */
package com.jalrolix.tv360.ui.package_list_payment;

public final class PaymentCallbackRunnable
        implements Runnable {

    public final PackagePaymentFragment.PaymentRequestCallback callback;

    public PaymentCallbackRunnable(PackagePaymentFragment.PaymentRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        PackagePaymentFragment.PaymentRequestCallback base = callback;
        base.fragment.showPaymentError(base.code, base.message);
    }
}
