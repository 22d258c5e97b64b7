/*
 * The failure status is the only argument; nothing here reports a successful payment.
 */
package app.payment.listener;

import app.payment.launch.PaymentStatus;

/** Told when a payment through the payment app fails. */
public interface PaymentListener {
    void onPaymentError(PaymentStatus paymentStatus);
}
