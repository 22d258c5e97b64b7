/*
 * Click listener that forwards every click to the host controller's showSettingsDialog.
 */
package player;

import android.view.View;

public final class ShowSettingsClickListener implements View.OnClickListener {
    private final PlayerController fragment;

    ShowSettingsClickListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showSettingsDialog();
    }
}
