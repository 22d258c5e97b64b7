/*
 * Wraps a payment fragment reference in a type that implements SerializableMarker, so it can go
 * wherever that type is required.
 */
package ui.payment;

import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

import model.SerializableMarker;

public final class PaymentFragmentHolder implements SerializableMarker {
    public PaymentFragmentHolder(PackagePaymentFragment fragment) {
        this.fragment = fragment;
    }

    public final PackagePaymentFragment fragment;
}
