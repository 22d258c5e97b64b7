/*
 * Reacts to taps on HomeBoxActivity's bottom navigation bar and reads and writes several of the
 * activity's fields directly. A one-shot flag on the activity can swallow a single selection.
 * Otherwise the tapped item id picks a case, and activity.castRetryCount is compared with that id
 * to skip work for a tab that is already current. Both return statements return true, so every
 * selection, including skipped ones and unmatched ids, is reported to the view as handled.
 */
package app.home;

import android.util.DisplayMetrics;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.seltevo.tv360.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * Handles bottom navigation taps for HomeBoxActivity. Each handled case switches the tab through
 * selectNavTab, passes the tab icons to ApiOutlines.setMenuIcon and logs a page_load UserAction.
 */
public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Shared with the activity. The handler reads castRetryCount, isPaused2 and
     * bottomNavigationView, and it clears ignoreNextNavSelection.
     */
    public final HomeBoxActivity activity;

    public NavigationListener(HomeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean
    onNavigationItemSelected(@NonNull MenuItem it) {
        // The flag is consumed here. The first selection after it is set does no tab switch, icon
        // change or logging, and because it is reset to false, the following tap is processed
        // normally.
        if (activity.ignoreNextNavSelection) {
            activity.ignoreNextNavSelection = false;
            return true;
        }

        switch (it.getItemId()) {
            case R.id.navigation_hbo:
                // castRetryCount is compared with a menu id here. When it equals the tapped id,
                // the case breaks before selectNavTab, so neither the icons nor the log change,
                // yet the method still returns true.
                if (R.id.navigation_hbo == activity.castRetryCount) {
                    break; // already on this tab
                }

                activity.selectNavTab(R.id.navigation_hbo);

                // All four indexed items get their plain icons, and the tapped item's own icon is
                // not changed in this case.
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_home, activity.bottomNavigationView.getMenu().getItem(0));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_livetv, activity.bottomNavigationView.getMenu().getItem(1));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_movie, activity.bottomNavigationView.getMenu().getItem(2));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_video, activity.bottomNavigationView.getMenu().getItem(3));
                {
                    // This entry sets only At and Pt, while the other tabs also set an Ai value.
                    UserAction userAction = new UserAction();
                    userAction.setAt("page_load");
                    userAction.setPt("page_hbo");
                    activity.addUserAction(userAction);
                }
                break;

            case R.id.navigation_home:
                // Home is skipped only when it is already current and activity.isPaused2 is true.
                // If isPaused2 is false, re-tapping home runs the icon reset, the log entry and
                // selectNavTab again.
                if (R.id.navigation_home == activity.castRetryCount && activity.isPaused2) {
                    break; // already on this tab
                }

                // Index 0 is left out because the tapped item receives home_ic_home_selected just
                // below.
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_livetv, activity.bottomNavigationView.getMenu().getItem(1));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_movie, activity.bottomNavigationView.getMenu().getItem(2));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_video, activity.bottomNavigationView.getMenu().getItem(3));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_home_selected, it);

                {
                    UserAction userAction = new UserAction();
                    userAction.setAi("1002");
                    userAction.setAt("page_load");
                    userAction.setPt("page_home");
                    activity.addUserAction(userAction);
                }

                // In this case the icons and the log entry come before selectNavTab, whereas the
                // other cases call selectNavTab first.
                activity.selectNavTab(R.id.navigation_home);
                break;

            case R.id.navigation_livetv:
                // Live TV has no already-current check, so each tap on it reselects the tab and
                // logs another page_load entry.
                activity.selectNavTab(R.id.navigation_livetv);
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_home, activity.bottomNavigationView.getMenu().getItem(0));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_movie, activity.bottomNavigationView.getMenu().getItem(2));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_video, activity.bottomNavigationView.getMenu().getItem(3));
                // The selected icon is set directly on the item rather than through ApiOutlines.setMenuIcon.
                it.setIcon(activity.getResources().getDrawable(R.drawable.home_ic_tv_selected));
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                {
                    UserAction userAction = new UserAction();
                    userAction.setAi("2001");
                    userAction.setAt("page_load");
                    userAction.setPt("page_tv");
                    activity.addUserAction(userAction);
                }
                break;

            case R.id.navigation_movie:
                if (R.id.navigation_movie == activity.castRetryCount) {
                    break; // already on this tab
                }

                activity.selectNavTab(R.id.navigation_movie);
                // Index 2 is left out because the tapped item gets home_ic_film_selected below.
                // Each setMenuIcon call targets a different item, so their order among themselves
                // has no effect.
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_livetv, activity.bottomNavigationView.getMenu().getItem(1));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_home, activity.bottomNavigationView.getMenu().getItem(0));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_video, activity.bottomNavigationView.getMenu().getItem(3));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_film_selected, it);
                {
                    UserAction userAction = new UserAction();
                    userAction.setAi("3001");
                    userAction.setAt("page_load");
                    userAction.setPt("page_movie");
                    activity.addUserAction(userAction);
                }
                break;

            case R.id.navigation_video:
                if (R.id.navigation_video == activity.castRetryCount) {
                    break; // already on this tab
                }

                activity.selectNavTab(R.id.navigation_video);

                // Index 3 is left out, because the tapped item is given home_ic_vod_selected
                // afterwards.
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_livetv, activity.bottomNavigationView.getMenu().getItem(1));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_movie, activity.bottomNavigationView.getMenu().getItem(2));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_home, activity.bottomNavigationView.getMenu().getItem(0));
                android.support.v4.media.ApiOutlines.setMenuIcon(activity, R.drawable.home_ic_vod_selected, it);
                {
                    UserAction userAction = new UserAction();
                    userAction.setAi("4001");
                    userAction.setAt("page_load");
                    userAction.setPt("page_video");
                    activity.addUserAction(userAction);
                }

                break;
        }
        // True is also returned for ids that no case matches, so any tap reaches the view as
        // handled even when nothing in the activity changed.
        return true;
    }
}
