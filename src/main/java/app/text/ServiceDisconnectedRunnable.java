/*
 * When run, reports BillingResults.SERVICE_DISCONNECTED to the PaymentStatusCallback given at
 * construction. The field has a wider type, but the constructor only accepts that callback, so the
 * cast in run holds.
 */
package app.text;

import ui.payment.PaymentStatusCallback;

public final class ServiceDisconnectedRunnable implements Runnable {
    public final MappingConfirmListener listener;

    public ServiceDisconnectedRunnable(PaymentStatusCallback paymentStatusCallback) {
        this.listener = paymentStatusCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((PaymentStatusCallback) this.listener).onPaymentResult(BillingResults.SERVICE_DISCONNECTED);
    }
}
