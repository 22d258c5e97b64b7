/*
 * Asks the billing service, through zzg, for a reply built from the stored API version, package
 * name, two strings and bundle, and returns that reply unchanged.
 */
package app.text;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class BuyIntentCallable implements Callable {
    public final int apiVersion;
    public final BillingClient service;
    public final Bundle sku;
    public final String extras;
    public final String type;

    public BuyIntentCallable(BillingClient billingClient, int apiVersion, String str, String str2, BillingParams billingParams, Bundle bundle) {
        this.service = billingClient;
        this.apiVersion = apiVersion;
        this.extras = str;
        this.type = str2;
        this.sku = bundle;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws RemoteException {
        BillingClient billingClient = this.service;
        int apiVersion = this.apiVersion;
        String str = this.extras;
        String str2 = this.type;
        Bundle bundle = this.sku;
        return billingClient.billingService.zzg(apiVersion, billingClient.context.getPackageName(), str, str2, null, bundle);
    }
}
