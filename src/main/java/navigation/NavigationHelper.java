/*
 * Static-only helper, its private constructor preventing instances, that the home shell calls on
 * each tab switch.
 */
package navigation;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * Work done each time the home shell switches its bottom tab.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * A keyboard left open by the previous tab (search, forms) is closed.
     */
    public static void onNavigationChanged(HomeBoxActivity activity) {
        activity.hideKeyboard();
    }
}
