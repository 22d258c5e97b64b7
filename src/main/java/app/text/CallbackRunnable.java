/*
 * Delivers BillingResults.SERVICE_DISCONNECTED to one of two listener kinds, chosen by kind.
 */
package app.text;

import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 requires a PackagePaymentFragment.PaymentResponseListener target, and any other
        // kind requires a SettingsListener; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((PackagePaymentFragment.PaymentResponseListener) ((ResponseCallback) this.target)).onResult(BillingResults.SERVICE_DISCONNECTED, null);
                return;
            default:
                SettingsListener settingsListener = (SettingsListener) this.target;
                // The retry count and pending token are reset before the listener sees the result.
                settingsListener.state.retryCount = 0;
                settingsListener.state.pendingToken = null;
                settingsListener.onResult(BillingResults.SERVICE_DISCONNECTED);
                return;
        }
    }
}
