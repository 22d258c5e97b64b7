/*
 * Pairs a billing response code with a debug message. Results are built through Builder, and
 * toString passes the code through zzb.zzl.
 */
package app.text;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.play_billing.zzb;

public final class BillingResult {
    public String debugMessage;
    public int responseCode;

    public static final class Builder {
        public int responseCode;
        /**
         * Starts as an empty string rather than null, so a result built without a message prints
         * no null; responseCode defaults to 0.
         */
        public String debugMessage = "";

        @NonNull
        public final BillingResult build() {
            BillingResult billingResult = new BillingResult();
            billingResult.responseCode = this.responseCode;
            billingResult.debugMessage = this.debugMessage;
            return billingResult;
        }
    }

    @Override
    @NonNull
    public final String toString() {
        return "Response Code: " + zzb.zzl(this.responseCode) + ", Debug Message: " + this.debugMessage;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }
}
