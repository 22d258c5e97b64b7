/*
 * On any click, calls openTabDelayed(0) on the static HomeBoxActivity instance, which must be
 * non-null.
 */
package ui.home;

import android.view.View;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class HomeBoxClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        HomeBoxActivity.instance.openTabDelayed(0);
    }
}
