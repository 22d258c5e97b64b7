/*
 * Stand-in for the Play Billing client, which needs Google Play's billing service on the device. A plain
 * stand-in for a billing service: it connects, gives product details for each product id asked, and answers
 * every purchase as not paid (the user cancelled), unless a test's own call set the product paid with
 * setPaid. Listeners are told on the main thread, as the library does.
 */
package app.text;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class BillingClient {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int ITEM_NOT_OWNED = 8;

    /** Told of the purchases a billing flow ended with. */
    public interface PurchasesListener {
        void onPurchasesUpdated(g_2 result, List<Purchase> purchases);
    }

    public interface SkuDetailsListener {
        void onSkuDetailsResponse(g_2 result, List<SkuDetails> details);
    }

    public static final class SkuDetails {
        public final String sku;

        SkuDetails(String sku) {
            this.sku = sku;
        }
    }

    public static final class Purchase {
        public final String sku;
        public final String purchaseToken;

        Purchase(String sku, String purchaseToken) {
            this.sku = sku;
            this.purchaseToken = purchaseToken;
        }
    }

    private static int tokens;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesListener listener;
    private final Map<String, String> paid = new ConcurrentHashMap<>();
    private final Set<String> owned = Collections.synchronizedSet(new HashSet<>());
    private boolean connected;

    /**
     * The context is ignored here; the library binds to Play's billing service with it.
     */
    public BillingClient(Context context, PurchasesListener listener) {
        this.listener = listener;
    }

    /**
     * A test's own call: the Play account pays for the next purchase of {@code sku}. Returns the token
     * that purchase carries.
     */
    public String setPaid(String sku) {
        String token;
        synchronized (BillingClient.class) {
            token = "play-" + sku + "-" + (++tokens);
        }
        paid.put(sku, token);
        return token;
    }

    /**
     * Reports success at once and never calls the listener's disconnect method; the library calls
     * that method when the service connection is lost.
     */
    public void startConnection(e_2 stateListener) {
        connected = true;
        main.post(() -> stateListener.b(new g_2(OK)));
    }

    public void querySkuDetails(List<String> skus, SkuDetailsListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            // Any non-empty id gets details here; the library returns details only for products
            // set up for the app on Play.
            if (sku != null && !sku.isEmpty()) {
                details.add(new SkuDetails(sku));
            }
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(new g_2(connected ? OK : SERVICE_DISCONNECTED), details));
    }

    /** Play's purchase sheet: the purchase is paid only when a test set it so, else the user cancelled. */
    public g_2 launchBillingFlow(Activity activity, SkuDetails details) {
        if (!connected) {
            return new g_2(SERVICE_DISCONNECTED);
        }
        String token = paid.remove(details.sku);
        if (token == null) {
            main.post(() -> listener.onPurchasesUpdated(new g_2(USER_CANCELED), null));
        } else {
            owned.add(token);
            main.post(() -> listener.onPurchasesUpdated(new g_2(OK), Collections.singletonList(new Purchase(details.sku, token))));
        }
        return new g_2(OK);
    }

    public void acknowledgePurchase(String purchaseToken, b_2 acknowledgeListener) {
        int code = owned.contains(purchaseToken) ? OK : ITEM_NOT_OWNED;
        main.post(() -> acknowledgeListener.a(new g_2(code)));
    }
}
