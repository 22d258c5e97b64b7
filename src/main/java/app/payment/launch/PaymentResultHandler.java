/*
 * Processes the URI that an external payment app sends back. handleResultIntent reads binding_id,
 * status, zaloPayId and ZTSClickID, stores them in the pending binding's request, and sends the
 * result tracking event. Status 1 schedules PaymentResetRunnable after 200 ms; any other or
 * unparsable status reports FAIL. binding must be set before the result arrives and is cleared
 * after each handled result, so a repeated intent is ignored.
 */
package app.payment.launch;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import app.network.CommonUtils;
import com.jalrolix.tv360.ui.package_list_payment.PaymentResetRunnable;
import com.jalrolix.tv360.ui.package_list_payment.ZaloPayErrorCallback;

import handler.IntentResultHandler;
import model.PaymentRequest;

public final class PaymentResultHandler implements IntentResultHandler, app.sdk.DownloadSdk {

    public final int requestCode;

    /**
     * Set by the caller for the pending payment; nulled after each processed result.
     */
    public PaymentBinding binding;
    public final PaymentRequest.RequestData trackingInfo;

    public PaymentResultHandler(int requestCode) {
        trackingInfo = new PaymentRequest.RequestData();
        trackingInfo.sdkVersion = "2.0.4";
        this.requestCode = requestCode;
    }

    // thực hiện tracking payment và trả callback khi hooking result app
    public final void handleResultIntent(final Intent intent) {
        // This early return does not clear binding, so a later valid intent can still complete the
        // payment.
        if (intent == null || intent.getData() == null || binding == null) return;

        final Uri uriResult = intent.getData();
        final PaymentBinding mPaymentBinding = binding;

        if (mPaymentBinding.listener != null) {
            // getQueryParam returns "" for absent values, so none of these strings are null.
            final String bindingId = PaymentUtils.getQueryParam(uriResult, "binding_id");
            final String statusText = PaymentUtils.getQueryParam(uriResult, "status");
            final String paymentCode = PaymentUtils.getQueryParam(uriResult, "zaloPayId");
            final String clickId = PaymentUtils.getQueryParam(uriResult, "ZTSClickID");
            mPaymentBinding.request.bindingId = bindingId;
            mPaymentBinding.request.clickId = clickId;
            final int status;
            try {
                // Example: status=1 parses to 1; status=abc, or a missing status (""), throws and
                // takes the FAIL path.
                status = Integer.parseInt(statusText);
                mPaymentBinding.request.statusCode = status;
            } catch (final NumberFormatException e) {
                // The event is still sent on a bad status, with statusCode keeping its earlier
                // value.
                PaymentBinding.trackEvent(new PaymentRequest(mPaymentBinding.request), paymentCode);
                ((ZaloPayErrorCallback) mPaymentBinding.listener).onPaymentError(PaymentStatus.FAIL);
                e.toString();
                CommonUtils.checkLogging();
                binding = null;
                return;
            }
            // A new PaymentRequest is built from the request, so the tracked values are taken at
            // this point.
            PaymentBinding.trackEvent(new PaymentRequest(mPaymentBinding.request), paymentCode);
            if (status == 1) {
                // new Handler() uses the calling thread's Looper, so this method must run on a
                // thread that has one.
                new Handler().postDelayed(
                        new PaymentResetRunnable((ZaloPayErrorCallback) mPaymentBinding.listener), 200L);
            } else {
                ((ZaloPayErrorCallback) mPaymentBinding.listener).onPaymentError(PaymentStatus.FAIL);
            }
        }
        // Cleared even when there is no listener, so the same binding never handles two results.
        binding = null;
    }
}
