/*
 * onAction clears the token, logs the click, shows progress, and enqueues the logout request with
 * the device DRM id and refresh token. It then dismisses the popup at once without waiting. Both
 * callback branches call logoutLocally. logoutLocally hides the progress and, while the fragment
 * still has its activity, resets the preferences, registers the push token again, clears the token
 * once more, rebuilds the settings views and broadcasts ACTION_CLICK.
 */
package settingactions;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.LogoutBody;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.setting.SettingFragment;

import app.analytics.DeviceIdentity;
import app.helper.DialogUtils;
import app.network.EventTracker;
import app.notification.NotificationTokenRegistrar;
import app.prefs.AppPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.BaseDialogAction;

/**
 * Accept button of the settings screen's logout popup: it calls the logout service and then logs
 * out locally whatever the server answers, as the account screen's logout does.
 */
public final class AcceptButton extends BaseDialogAction {
    public final SettingFragment fragment;
    public final MyPopup popup;

    public AcceptButton(SettingFragment fragment, String title, MyPopup popup) {
        super(title);
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public final void onAction() {
        // Cleared before the request is even sent, so the token is gone whatever the server
        // answers.
        AppPrefs.setWiiToken(fragment.getHostActivity(), null);
        EventTracker.logEvent(null, "Click logout button");
        DialogUtils.showProgress(fragment.getHostActivity());
        // The refresh token is read here, before logoutLocally resets the preferences, so the
        // request still carries it.
        ServiceBuilder.getService()
                .doLogout(new LogoutBody(
                        DeviceIdentity.getDeviceDrmId(fragment.getHostActivity()),
                        AppPrefs.getRefreshToken(fragment.getHostActivity())))
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        // Any HTTP status counts, so an error answer from the server still logs
                        // out locally.
                        logoutLocally();
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        logoutLocally();
                    }
                });
        // Dismissed right after enqueueing; the callback never touches the popup.
        popup.dismiss();
    }

    /** Clears the session, re-registers the push token and shows the logged-out rows. */
    public final void logoutLocally() {
        // Hidden first so the progress never stays up, even when the activity is gone.
        DialogUtils.dismissProgress();
        // The fragment may have lost its activity while the request ran; then only the progress is
        // hidden.
        if (fragment.getHostActivity() == null) return;
        AppPrefs.backupAndClear(fragment.getHostActivity());
        NotificationTokenRegistrar.registerToken();
        // Cleared again after backupAndClear, so the token is null once the preferences are reset.
        AppPrefs.setWiiToken(fragment.getHostActivity(), null);
        fragment.initViews();
        // Receivers of ACTION_CLICK get the extra ACTION_HOME set to 12, as after the account
        // screen's logout.
        Intent intent = new Intent("ACTION_CLICK");
        Bundle bundle = new Bundle();
        bundle.putInt("ACTION_HOME", 12);
        intent.putExtras(bundle);
        fragment.getHostActivity().sendBroadcast(intent);
    }
}
