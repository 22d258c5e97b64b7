/*
 * Handles a click that opens the package payment screen. It clears the AccountTabletFragment
 * singleton, hides the bottom navigation, shows a PackageGroupPaymentFragment titled with a
 * localized string, and records the click as a user action.
 */
package app.home;

import android.os.Bundle;
import android.view.View;

import app.analytics.LanguageUtils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.package_list_payment.PackageGroupPaymentFragment;

public final class PackageClickListener implements View.OnClickListener {
    public final HomeBoxActivity activity;

    public PackageClickListener(HomeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountTabletFragment accountTabletFragment = AccountTabletFragment.instance;
        // The class monitor guards the write, so code that locks on the same class sees the
        // cleared instance.
        synchronized (AccountTabletFragment.class) {
            AccountTabletFragment.instance = null;
        }
        this.activity.hideBottomNav();
        Bundle bundle = new Bundle();
        HomeBoxActivity homeBoxActivity = this.activity;
        bundle.putString("TOOLBAR_TITLE", LanguageUtils.getLocalizedString(homeBoxActivity, R.string.selecting_package));
        PackageGroupPaymentFragment packageGroupPaymentFragment = new PackageGroupPaymentFragment();
        packageGroupPaymentFragment.setArguments(bundle);
        // The same bundle is set as arguments and also passed to showFragment, under the tag
        // "PackageGroupPaymentFragment".
        this.activity.showFragment(packageGroupPaymentFragment, bundle, true, "PackageGroupPaymentFragment", false);
        UserAction userAction = new UserAction();
        // Action id "8036" and type "page_link" identify this click in the user-action log.
        userAction.setAi("8036");
        userAction.setAt("page_link");
        this.activity.addUserAction(userAction);
    }
}
