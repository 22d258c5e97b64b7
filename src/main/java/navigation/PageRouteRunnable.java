/*
 * Runnable for redirect steps inside the home shell, chosen by mode when run executes. Tab steps
 * select an item of the bottom navigation view so the shell switches screens itself, the package
 * step pushes PackageGroupPaymentFragment through showFragment, and the account step reuses the
 * account click handler.
 */
package navigation;

import android.os.Bundle;

import app.home.AccountClickListener;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.package_list_payment.PackageGroupPaymentFragment;

/**
 * Steps of the pending redirects: 0 selects the movie tab (first step of "e=..&movie=.."),
 * 1 opens the package list (second step of "kplus_register_page"), 2 selects the video tab
 * ("video_page"), 3 opens the account screen ("profile_page").
 */
public final class PageRouteRunnable implements Runnable {
    public final HomeBoxActivity activity;
    public final int mode;

    public PageRouteRunnable(HomeBoxActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.bottomNavigationView.setSelectedItemId(R.id.navigation_movie);
                break;
            case 1:
                // The same bundle is set as the fragment's arguments and also passed to
                // showFragment, so the fragment carries its TOOLBAR_TITLE title in its own
                // arguments too.
                Bundle bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", activity.getString(R.string.selecting_package));
                PackageGroupPaymentFragment fragment = new PackageGroupPaymentFragment();
                fragment.setArguments(bundle);
                activity.showFragment(fragment, bundle, true, "PackageGroupPaymentFragment", false);
                break;
            case 2:
                activity.bottomNavigationView.setSelectedItemId(R.id.navigation_video);
                break;
            // Any mode above 2, or below 0, opens the account screen by calling
            // AccountClickListener's click handler with a null view.
            default:
                new AccountClickListener(activity).onClick(null);
                break;
        }
    }
}
