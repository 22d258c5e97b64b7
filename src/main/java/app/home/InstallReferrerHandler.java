/*
 * Receives the result of the install referrer connection. On success it reads the referrer string
 * and posts an InstallReferrerRunnable with it to the activity's main looper. It then records
 * "checkedInstallReferrer" in the activity's private preferences and ends the connection.
 */
package app.home;

import android.os.Handler;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class InstallReferrerHandler implements InstallReferrerStateListener {

    public final HomeBoxActivity activity;
    public final InstallReferrerClient client;

    public InstallReferrerHandler(HomeBoxActivity activity, InstallReferrerClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int response) {
        switch (response) {
            // 0 is InstallReferrerClient.InstallReferrerResponse.OK; any other code is ignored, as
            // is a disconnect.
            case 0:
                ReferrerDetails details;
                try {
                    details = client.getInstallReferrer();
                } catch (RemoteException e) {
                    // If reading fails, the method returns before the flag is stored, so the check
                    // is not recorded as done.
                    return;
                }
                final String installReferrer = details.getInstallReferrer();
                new Handler(activity.getMainLooper()).post(new InstallReferrerRunnable(activity, installReferrer));
                activity.getPreferences(0).edit().putBoolean("checkedInstallReferrer", true).apply();
                client.endConnection();
                return;
        }
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }
}
