/*
 * Stand-in for the ZaloPay payment SDK, whose hand-off pieces were decompiled into app/payment/launch while
 * the SDK itself is not in the source and no registry serves it. A payment gateway is not rebuilt here:
 * no wallet app is installed, so every payment through it ends unpaid.
 * The SDK's event tracker: its executor and the click id of the current session.
 */
package tracking;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventTracker {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final String clickId = UUID.randomUUID().toString();

    private EventTracker() {
    }
}
