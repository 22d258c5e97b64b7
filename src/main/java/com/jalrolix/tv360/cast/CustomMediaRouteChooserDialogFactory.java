/*
 * Dialog factory whose controller-dialog hook returns CustomMediaRouteControl, so the route
 * framework shows CustomDialogController for a connected route; chooser dialogs keep the
 * superclass default.
 */
package com.jalrolix.tv360.cast;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;

public class CustomMediaRouteChooserDialogFactory extends MediaRouteDialogFactory {
    private Activity activity;
    public CustomMediaRouteChooserDialogFactory(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        return new CustomMediaRouteControl();
    }
}
