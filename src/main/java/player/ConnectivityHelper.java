/*
 * Orientation listener for MediaController that hands rotation back to the user once the device
 * matches an orientation the controls forced. Each sensor reading in degrees is sorted into a
 * landscape band or a portrait band and compared with the activity's requested orientation. On a
 * match the request becomes SCREEN_ORIENTATION_USER, and the sensor decides from then on.
 */
package player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Watches the device's rotation for the media controller. After the controls force an
 * orientation (full screen or back), the screen follows the sensor again once the user has turned
 * the device to match, unless the controller's orientation lock is on.
 */
public final class ConnectivityHelper extends OrientationEventListener {
    private final MediaController controller;

    public ConnectivityHelper(MediaController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // ORIENTATION_UNKNOWN arrives while the device lies flat; those readings, an active
        // controller lock and a missing activity all end the check.
        if (orientation == ORIENTATION_UNKNOWN || controller.isLocked || controller.activity == null) {
            return;
        }
        // Readings from 61 to 119 and from 241 to 299 count as landscape, and readings below 30 or
        // above 330 count as portrait. A reading in between, such as 45, matches neither band and
        // changes nothing.
        boolean landscape = (orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300);
        boolean portrait = orientation < 30 || orientation > 330;
        int requested = controller.activity.getRequestedOrientation();
        boolean wantsLandscape = requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        // Only the plain PORTRAIT constant counts as a forced portrait request; sensor or reverse
        // portrait requests never match.
        boolean wantsPortrait = requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if ((wantsLandscape && landscape) || (wantsPortrait && portrait)) {
            // Example: the controls request LANDSCAPE and the user turns the device to 90 degrees.
            // Both agree, so USER replaces the forced value and the screen follows the sensor
            // again.
            controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }
}
