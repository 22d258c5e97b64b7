/*
 * Controller dialog fragment that hands the framework a CustomDialogController, built on the
 * fragment's context, in place of the library's stock controller dialog.
 */
package com.jalrolix.tv360.cast;

import android.app.Dialog;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

public class CustomMediaRouteControl extends MediaRouteControllerDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CustomDialogController(getContext());
    }
}
