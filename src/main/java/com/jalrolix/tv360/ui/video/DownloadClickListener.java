/*
 * Click handler that asks the shared HomeBoxActivity instance to open tab 0 through
 * openTabDelayed.
 */
package com.jalrolix.tv360.ui.video;

import android.view.View;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class DownloadClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        HomeBoxActivity.INSTANCE.openTabDelayed(0);
    }
}
