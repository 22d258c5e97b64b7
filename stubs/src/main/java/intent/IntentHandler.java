/*
 * Stand-in for the payment-wallet SDK's intent hand-off, which the source does not hold: the home shell
 * passes each new intent (the wallet app returns to it by a deep link) to the SDK's handler.
 */
package intent;

import android.content.Intent;

public interface IntentHandler {

    void handleIntent(Intent intent);
}
