/*
 * Stand-in for the ZaloPay payment SDK, whose hand-off pieces were decompiled into app/payment/launch while
 * the SDK itself is not in the source and no registry serves it. A payment gateway is not rebuilt here:
 * no wallet app is installed, so every payment through it ends unpaid.
 * One tracking event; there is no tracking server here, so it is written to the log.
 */
package tracking;

import android.util.Log;
import java.util.Map;

public class TrackingEvent implements Runnable {

    public final String eventId;
    public final String paymentCode;
    public final Map<String, Object> params;

    public TrackingEvent(String eventId, String paymentCode, Map<String, Object> params) {
        this.eventId = eventId;
        this.paymentCode = paymentCode;
        this.params = params;
    }

    @Override
    public void run() {
        Log.i("PaymentTracking", eventId + " " + paymentCode + " " + params);
    }
}
