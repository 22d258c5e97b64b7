/*
 * Runnable that performs one redirect step on the home shell, chosen by mode when run executes.
 * Tab steps go through the bottom navigation view, so the shell's own tab-change handling runs as
 * it would for a tap, while the watch-later step pushes a fragment through showFragment.
 */
package navigation;

import android.os.Bundle;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.watch_late.HomeBoxWatchLateFragment;

/**
 * Steps of the pending redirects: 0 selects the home tab (first step of "kplus_register_page"),
 * 1 opens the watch-later list (second step of "watch_later_page"), 2 selects the live TV tab
 * ("live_page").
 */
public final class PageLaunchRunnable implements Runnable {
    public final HomeBoxActivity activity;
    public final int mode;

    public PageLaunchRunnable(HomeBoxActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.bottomNavigationView.setSelectedItemId(R.id.navigation_home);
                break;
            case 1:
                // The watch-later screen receives its toolbar title through the TOOLBAR_TITLE
                // entry of the bundle passed to showFragment.
                Bundle bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", activity.getString(R.string.account_menu_watch_later));
                activity.showFragment(new HomeBoxWatchLateFragment(), bundle, true, "HomeBoxWatchLateFragment", false);
                break;
            // Every mode other than 0 and 1, negative values included, selects the live TV tab.
            default:
                activity.bottomNavigationView.setSelectedItemId(R.id.navigation_livetv);
                break;
        }
    }
}
