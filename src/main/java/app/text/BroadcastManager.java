/*
 * Owns a Receiver created around the purchase listener and removes it from the context on request.
 */
package app.text;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zzb;

public final class BroadcastManager {
    public final Context context;
    public final Receiver receiver;

    public BroadcastManager(Context context, PurchaseListener purchaseListener) {
        this.context = context;
        this.receiver = new Receiver(this, purchaseListener);
    }

    public final void unregister() {
        Receiver receiver = this.receiver;
        Context context = this.context;
        // The registered flag guards the context call, so a second unregister only passes a tag
        // and message to zzb.zzo and leaves the context untouched.
        if (receiver.registered) {
            context.unregisterReceiver(receiver.manager.receiver);
            receiver.registered = false;
        } else {
            zzb.zzo("BillingBroadcastManager", "Receiver is not registered.");
        }
    }
}
