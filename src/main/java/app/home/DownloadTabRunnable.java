/*
 * Opens the downloads screen with the tab type and a localized toolbar title. On tablets, the
 * screen goes inside the account tablet fragment if its static instance is added. Otherwise the
 * account fragment is shown first, and ShowDownloadFragmentTask is posted with the same bundle 300
 * ms later. On phones the download fragment is shown on HomeBoxActivity.instance.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadContentFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.LayoutSizes;

public final class DownloadTabRunnable implements Runnable
{
    public final int tabType;
    public final HomeBoxActivity activity;

    public DownloadTabRunnable(HomeBoxActivity activity, int tabType)
    {
        this.activity = activity;
        this.tabType = tabType;
    }

    @Override
    public final void run()
    {
        // The title comes from the stored activity, while fragments are shown through
        // HomeBoxActivity.instance.
        Context context = activity;
        int type = tabType;

        Bundle bundle = new Bundle();
        bundle.putString("TOOLBAR_TITLE", context.getString(R.string.text_download));
        bundle.putInt("type", type);

        if(LayoutSizes.isTablet(HomeBoxActivity.instance))
        {
            Fragment tabletFragment = AccountTabletFragment.instance;
            if(tabletFragment != null && tabletFragment.isAdded())
            {
                AccountTabletFragment.instance.showFragment(new HomeBoxDownloadContentFragment(), bundle, false);
            }
            else
            {
                HomeBoxActivity.instance.showFragment(new AccountTabletFragment(), bundle, true, "AccountTabletFragment", false);

                // The delay lets the account fragment be added before the download screen is
                // placed in it.
                new Handler().postDelayed(new ShowDownloadFragmentTask(bundle), 300);
            }
        }
        else
        {
            HomeBoxActivity instance = HomeBoxActivity.instance;
            // On phones nothing happens when the static instance is null.
            if (instance != null)
            {
                instance.showFragment(new HomeBoxDownloadContentFragment(), bundle, true, "HomeBoxDownloadContentFragment", false);
            }
        }
    }

}
