/*
 * Purchase status callback. When the result's a field is 0, it resets purchaseState to 0 and
 * completes the purchase with two nulls; any other value is ignored.
 */
package ui.payment;

import androidx.annotation.NonNull;

import app.text.b_2;
import app.text.g_2;

import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

public final class PaymentStatusCallback implements b_2 {

    public PaymentStatusCallback(PackagePaymentFragment fragment) {
        this.fragment = fragment;
    }

    public final PackagePaymentFragment fragment;

    @Override
    public void a(@NonNull g_2 result) {
        if (result.a == 0) {
            fragment.purchaseState = 0;
            fragment.completePurchase(null, null);
        }
    }
}
