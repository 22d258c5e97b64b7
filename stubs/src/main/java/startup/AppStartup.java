/*
 * Stand-in for the payment-wallet SDK's start-up, which the source does not hold. It registers the SDK's
 * intent hand-off: the intent with which the wallet app returns to the home shell goes to the SDK that the
 * checkout set up (new VideoDownloadStore(appId, PaymentConfigurer): its PaymentResultHandler). No wallet
 * app exists here: nothing is ever paid through it.
 */
package startup;

import android.content.Intent;
import app.download.VideoDownloadStore;
import core.ServiceLocator;
import handler.IntentResultHandler;
import intent.IntentHandler;

public final class AppStartup {

    private AppStartup() {
    }

    public static void init() {
        ServiceLocator.setIntentHandler(new IntentHandler() {
            @Override
            public void handleIntent(Intent intent) {
                if (VideoDownloadStore.instance != null) {
                    ((IntentResultHandler) VideoDownloadStore.getSdk()).handleResultIntent(intent);
                }
            }
        });
    }
}
