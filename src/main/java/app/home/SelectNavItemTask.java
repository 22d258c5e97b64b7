/*
 * Runnable that selects the given menu item id in the bottom navigation view of the activity held
 * by the NavHolder, so the selection can be posted to run later.
 */
package app.home;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class SelectNavItemTask implements Runnable {
    public final HomeBoxActivity.NavHolder navHolder;
    public final int itemId;

    public SelectNavItemTask(HomeBoxActivity.NavHolder navHolder, int itemId) {
        this.navHolder = navHolder;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        navHolder.activity.bottomNavigationView.setSelectedItemId(itemId);
    }
}
