/*
 * Dialog action that confirms logout. It records a user action, clears the Wii token, shows
 * progress and sends the logout request with the device DRM id and the refresh token, handing the
 * result to LogoutCallback. The popup is dismissed right after the request is enqueued, without
 * waiting for the response.
 */
package app.account;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.LogoutBody;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.analytics.DeviceIdentity;
import app.helper.DialogUtils;
import app.network.EventTracker;
import app.prefs.AppPrefs;

import ui.BaseDialogAction;

public final class LogoutTask extends BaseDialogAction {
    public final AccountFragment fragment;
    public final MyPopup popup;

    public LogoutTask(AccountFragment frag, String title, MyPopup popup) {
        super(title);
        this.fragment = frag;
        this.popup = popup;
    }

    @Override
    public final void onAction() {
        UserAction action = android.support.v4.media.ApiOutlines.userAction("8035", "page_load", "page_user");
        // The user action is dropped when no HomeBoxActivity instance exists.
        if (HomeBoxActivity.instance != null) HomeBoxActivity.instance.addUserAction(action);
        AccountFragment current = AccountFragment.currentInstance;
        // The Wii token is cleared before the request is sent, while the refresh token is still
        // read for the request body.
        AppPrefs.setWiiToken(fragment.getHostActivity(), null);

        EventTracker.logEvent(null, "Click logout button");
        // LogoutCallback dismisses this progress dialog on either outcome.
        DialogUtils.showProgress(fragment.getHostActivity());
        ServiceBuilder.getService()
                .doLogout(new LogoutBody(
                        DeviceIdentity.getDeviceDrmId(fragment.getHostActivity()),
                        AppPrefs.getRefreshToken(fragment.getHostActivity())))
                .enqueue(new LogoutCallback(fragment));
        popup.dismiss();
    }
}
