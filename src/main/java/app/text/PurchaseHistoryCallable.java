/*
 * Queries the billing service through zzf with version 3, the package name, skuType and
 * continuationToken, and returns the reply unchanged.
 */
package app.text;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class PurchaseHistoryCallable implements Callable {
    public final String continuationToken;
    public final BillingClient service;
    public final String skuType;

    /**
     * The first string becomes skuType and the second becomes continuationToken.
     */
    public PurchaseHistoryCallable(BillingClient billingClient, String str, String str2) {
        this.service = billingClient;
        this.skuType = str;
        this.continuationToken = str2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws RemoteException {
        BillingClient billingClient = this.service;
        String skuType = this.skuType;
        String continuationToken = this.continuationToken;
        // A RemoteException propagates to whoever runs the callable.
        return billingClient.billingService.zzf(3, billingClient.context.getPackageName(), skuType, continuationToken, null);
    }
}
