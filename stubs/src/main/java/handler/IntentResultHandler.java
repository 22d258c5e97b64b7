/*
 * Stand-in for the ZaloPay payment SDK, whose hand-off pieces were decompiled into app/payment/launch while
 * the SDK itself is not in the source and no registry serves it. A payment gateway is not rebuilt here:
 * no wallet app is installed, so every payment through it ends unpaid.
 * The handler of the intent with which the wallet app returns.
 */
package handler;

import android.content.Intent;

public interface IntentResultHandler {

    void handleResultIntent(Intent intent);
}
