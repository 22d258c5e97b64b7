/*
 * Click handler that hides the big banner and sets the activity's bannerClicked flag. 200 ms later
 * it opens the banner through HomeBoxActivity.openBanner.
 */
package app.home;

import android.os.Handler;
import android.view.View;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class DelayedBannerHideListener implements View.OnClickListener {

    public final HomeBoxActivity activity;

    public DelayedBannerHideListener(HomeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.bigBannerLayout.setVisibility(View.GONE);
        activity.bannerClicked = true;
        // The no-argument Handler binds to the calling thread's looper, which for a click callback
        // is the main thread, so openBanner runs there.
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                HomeBoxActivity.openBanner(activity);
            }
        }, 200L);
    }
}
