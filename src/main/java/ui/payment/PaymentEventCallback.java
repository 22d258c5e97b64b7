/*
 * Billing callback for the payment fragment. A result whose a field is 0 counts as connected, and
 * any other value goes to the setup-failure handler. The other callback shows a payment result
 * built from the package fee, the stored msisdn and a disconnected-from-billing message.
 */
package ui.payment;

import androidx.annotation.NonNull;

import app.prefs.AppPrefs;

import app.text.e_2;
import app.text.g_2;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.PackagePaymentSuccess;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

public final class PaymentEventCallback implements e_2 {

    public PaymentEventCallback(PackagePaymentFragment fragment) {
        this.fragment = fragment;
    }

    public final PackagePaymentFragment fragment;

    @Override
    public void b(@NonNull g_2 result) {
        // A nonzero code such as 3 is passed on unchanged, as onBillingSetupFailed(3).
        if (result.a == 0) {
            fragment.onBillingConnected();
        } else {
            fragment.onBillingSetupFailed(result.a);
        }
    }

    @Override
    public void a() {
        fragment.showPaymentResult(new PackagePaymentSuccess("" + fragment.packageInfo.getFee(), null,
                AppPrefs.getMsisdn(fragment.getHostActivity()), fragment.getString(R.string.disconnected_from_billing_service)));
    }
}
