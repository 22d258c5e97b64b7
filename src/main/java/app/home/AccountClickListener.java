/*
 * Handles a tap on the account control in the home activity. It picks the tablet or phone account
 * screen and passes it a bundle whose toolbar title is the localized username label. It then logs
 * one page-load user action through the activity; both branches log the same action codes, and
 * only the fragment class and its tag differ.
 */
package app.home;

import android.os.Bundle;
import android.view.View;

import app.analytics.LanguageUtils;
import app.helper.LayoutSizes;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class AccountClickListener implements View.OnClickListener
{
    public final HomeBoxActivity activity;

    public AccountClickListener(HomeBoxActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Bundle bundle = new Bundle();
        // The label is resolved before any fragment exists, so the same bundle serves either
        // layout.
        String title = LanguageUtils.getLocalizedString(activity, R.string.package_payment_username);
        bundle.putString("TOOLBAR_TITLE", title);
        UserAction userAction = new UserAction();
        //click btn account
        if(LayoutSizes.isTablet(activity.getApplicationContext()))
        {
            // The tablet check uses the application context, and the tag string passed here equals
            // the fragment's class name.
            activity.showFragment(new AccountTabletFragment(), bundle, true, "AccountTabletFragment", false);
            // The action is built only after showFragment returns, so an exception thrown there
            // skips the log.
            userAction.setAi("8001");
            userAction.setAt("page_load");
            userAction.setPt("page_user");
            activity.addUserAction(userAction);
        }
        else
        {
            activity.showFragment(new AccountFragment(), bundle, true, "AccountFragment", false);
            userAction.setAi("8001");
            userAction.setAt("page_load");
            userAction.setPt("page_user");
            activity.addUserAction(userAction);
        }
    }
}
