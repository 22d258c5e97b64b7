/*
 * Mutable holder of billing request options with a nested UpdateParams; it has no behavior of its
 * own.
 */
package app.text;

import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;

public final class BillingParams {
    public String accountId;
    public String sku;
    public ArrayList skuDetails;
    public zzu skuDetailsList;
    public boolean skuList;
    public boolean subscriptionUpdate;
    public UpdateParams updateParams;

    public static final class Builder {
    }

    public static final class UpdateParams {
        public int enabled;
        public String skuDetails;

        public UpdateParams() {
            // enabled starts at 0 for every new UpdateParams.
            this.enabled = 0;
        }
    }
}
