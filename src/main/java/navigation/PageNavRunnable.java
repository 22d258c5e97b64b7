/*
 * Runnable that selects a bottom tab of the home shell for a redirect step: mode 0 picks home and
 * every other value picks the movie tab.
 */
package navigation;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * Steps of the pending redirects: 0 selects the home tab (first step of "watch_later_page"),
 * 1 selects the movie tab ("movie_page").
 */
public final class PageNavRunnable implements Runnable {
    public final HomeBoxActivity activity;
    public final int mode;

    public PageNavRunnable(HomeBoxActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            // Selecting through the bottom navigation view runs the shell's own tab-change
            // handling, as a tap on the item would.
            activity.bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        } else {
            activity.bottomNavigationView.setSelectedItemId(R.id.navigation_movie);
        }
    }
}
