/*
 * Click listener that opens the host controller's track dialog; every click is forwarded to
 * showTrackDialog.
 */
package player;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    private final PlayerController fragment;

    ActionClickListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showTrackDialog();
    }
}
