/*
 * Click handler that forwards to HomeBoxActivity.instance.openTabDelayed with tab index 0.
 */
package com.jalrolix.tv360.ui.hbo;

import android.view.View;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class GoToDownloadClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        HomeBoxActivity.instance.openTabDelayed(0);
    }
}
