/*
 * Stand-in for the payment-wallet SDK's start-up, which the source does not hold. No wallet app exists
 * here, so the registered handler only records the last returned intent: nothing is ever paid through it.
 */
package startup;

import android.content.Intent;
import core.ServiceLocator;
import intent.IntentHandler;

public final class AppStartup {

    public static Intent lastIntent;

    private AppStartup() {
    }

    public static void init() {
        ServiceLocator.setIntentHandler(new IntentHandler() {
            @Override
            public void handleIntent(Intent intent) {
                lastIntent = intent;
            }
        });
    }
}
