/*
 * Runnable that shows a new HomeBoxDownloadContentFragment with the stored arguments through the
 * static AccountTabletFragment instance, passing false as the last argument; that instance must be
 * set when it runs.
 */
package app.home;

import android.os.Bundle;

import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadContentFragment;

public final class ShowDownloadFragmentTask implements Runnable {
    public final Bundle args;

    public ShowDownloadFragmentTask(Bundle args) {
        this.args = args;
    }

    @Override
    public void run() {
        AccountTabletFragment.instance.showFragment(new HomeBoxDownloadContentFragment(), args, false);
    }
}
