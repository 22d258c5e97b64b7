/*
 * Click handler that always calls openTabDelayed with index 0 on the shared HomeBoxActivity
 * instance.
 */
package app.home;

import android.view.View;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class OpenFilmTabListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        HomeBoxActivity.instance.openTabDelayed(0);
    }
}
