/*
 * Sends one purchase acknowledgement to the billing service and reports the outcome only through
 * the PaymentStatusCallback, returning null either way. The call passes version 9, the app package
 * name, purchase.value and a bundle made by zzb.zzc from the purchase and the client's
 * signatureKey. The reply bundle is read into a BillingResult, while any exception becomes
 * BillingResults.FATAL_ERROR.
 */
package app.text;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Callable;

import ui.payment.PaymentStatusCallback;

public final class AcknowledgePurchaseCallable implements Callable {
    /**
     * Typed as MappingConfirmListener, but the constructor only accepts a PaymentStatusCallback,
     * so the casts in call hold.
     */
    public final MappingConfirmListener callback;
    public final BillingClient service;
    public final PayloadHolder purchase;

    public AcknowledgePurchaseCallable(BillingClient billingClient, PayloadHolder payloadHolder, PaymentStatusCallback paymentStatusCallback) {
        this.service = billingClient;
        this.purchase = payloadHolder;
        this.callback = paymentStatusCallback;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        BillingClient billingClient = this.service;
        PayloadHolder purchase = this.purchase;
        MappingConfirmListener paymentStatusCallback = this.callback;
        // getClass() throws NullPointerException here if the client is null, before any service
        // call.
        billingClient.getClass();
        Bundle bundle;
        try {
            bundle = billingClient.billingService.zzd(9, billingClient.context.getPackageName(), purchase.value, zzb.zzc(purchase, billingClient.signatureKey));
        } catch (Exception e) {
            zzb.zzp("BillingClient", "Error acknowledge purchase!", e);
            ((PaymentStatusCallback) paymentStatusCallback).onPaymentResult(BillingResults.FATAL_ERROR);
            return null;
        }
        int responseCode = zzb.zzb(bundle, "BillingClient");
        String debugMessage = zzb.zzk(bundle, "BillingClient");
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.responseCode = responseCode;
        builder.debugMessage = debugMessage;
        BillingResult billingResult = builder.build();
        ((PaymentStatusCallback) paymentStatusCallback).onPaymentResult(billingResult);
        return null;
    }
}
