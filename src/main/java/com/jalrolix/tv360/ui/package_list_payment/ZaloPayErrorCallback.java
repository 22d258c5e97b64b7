/*
 * Listener for payment SDK errors on the package payment screen, reached through a host callback
 * that holds the fragment. If the payment app is not installed, it sends the user to that app's
 * store listing. Any other error closes the progress dialog and shows the result screen with the
 * fee, the subscriber number and the confirm_error_zalo message.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.PackagePaymentSuccess;

import app.download.VideoDownloadStore;
import app.helper.DialogUtils;
import app.payment.launch.PaymentResultHandler;
import app.payment.launch.PaymentStatus;
import app.payment.listener.PaymentListener;
import app.prefs.AppPrefs;

public final class ZaloPayErrorCallback
        implements PaymentListener {

    public final PackagePaymentFragment.ZaloPayCallback host;

    @Override
    public final void onPaymentError(PaymentStatus paymentStatus) {
        // The enum constant is compared by its name as text, so any other status, including an
        // unknown one, takes the generic error branch.
        if ("PAYMENT_APP_NOT_FOUND".equals(paymentStatus.name())) {
            PaymentResultHandler paymentResultHandler = (PaymentResultHandler) VideoDownloadStore.getSdk();
            Context context = host.fragment.getHostActivity();
            paymentResultHandler.getClass();
            // Builds a store link in the market scheme for a fixed app package id.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    String.format(
                            "market://details?id=%1$s",
                            "vn.com.vng.zalopay")));

            // The market link is used only if some installed app can handle it. Otherwise the same
            // listing opens through the web store URL.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ACTIVITY_NEW_TASK lets the store activity start from this context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(
                                String.format(
                                        "https://play.google.com/store/apps/details?id=%1$s",
                                        "vn.com.vng.zalopay"))));
            }
        } else {
            // The progress dialog is dismissed only on this branch, before the result screen is
            // shown.
            DialogUtils.dismissProgress();
            host.fragment.showResult(new PackagePaymentSuccess(
                    "" + host.fragment.paymentInfo.getFee(), null,
                    AppPrefs.getMsisdn(host.fragment.getHostActivity()),
                    host.fragment.getResources().getString(
                    R.string.confirm_error_zalo)));
        }
    }

    public ZaloPayErrorCallback(PackagePaymentFragment.ZaloPayCallback host) {
        super();
        this.host = host;
    }
}
