/*
 * Click handler that hides the activity's big banner and stores the current time in AppPrefs as
 * the moment the big banner was clicked.
 */
package app.home;

import android.view.View;

import app.prefs.AppPrefs;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class BigBannerDismissListener implements View.OnClickListener {

    public final HomeBoxActivity activity;

    public BigBannerDismissListener(HomeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.bigBannerLayout.setVisibility(View.GONE);
        AppPrefs.saveTimeClickBigBanner(activity, System.currentTimeMillis());
    }
}
