/*
 * Handles the result of a login request for the fragment held in fragmentHolder. On success it
 * replaces stored preferences with the new authentication data, sets login type 2 and tells the
 * fragment. On an error or a device-limit answer it closes the progress dialog and informs the
 * user. Each raw request and each error is also passed to HomeBoxActivity.instance as a log entry,
 * but only when that instance exists.
 */
package com.jalrolix.tv360.ui.login;

import android.support.v4.media.ApiOutlines;

import com.seltevo.tv360.R;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.DialogUtils;
import app.prefs.AppPrefs;
import app.network.EventTracker;

public final class LoginCallback extends BaseCallback {

    public final FragmentHolder fragmentHolder;
    /**
     * Filled in by onRequest with the request details and then handed to the home screen's request
     * log.
     */
    public final RequestAPI requestInfo;

    public LoginCallback(FragmentHolder fragmentHolder, RequestAPI requestInfo) {
        this.fragmentHolder = fragmentHolder;
        this.requestInfo = requestInfo;
    }

    @Override
    public void onError(String httpCode, String message) {
        DialogUtils.dismissProgress();
        DialogUtils.showCenteredToast(fragmentHolder.fragment.getHostActivity(), fragmentHolder.fragment.getResources().getString(R.string.general_error_message));
        EventTracker.track(null,"Login fail");

        if (HomeBoxActivity.instance != null) {
            // The error log entry carries the server message in its ap object; it is skipped when
            // no home screen instance exists.
            UserAction userAction = ApiOutlines.userAction("7008", "page_action", "page_login");
            JsonObject ap = new JsonObject();
            ap.addProperty("message", message);
            userAction.setAp(ap);
            HomeBoxActivity.instance.addUserAction(userAction);
        }
    }

    @Override
    public void onLoginLimitedDevice(String msg, Object dataObject) {
        AuthenData data = (AuthenData) dataObject;
        DialogUtils.dismissProgress();

        super.onLoginLimitedDevice(msg, data);

        fragmentHolder.fragment.showLimitedDeviceDialog(data, msg);

    }

    @Override
    public void onRequest(String url, String httpCode, String resultCode, String message, boolean isRetry) {
        super.onRequest(url, httpCode, resultCode, message, isRetry);

        if (HomeBoxActivity.instance != null) {
            // The same requestInfo object is refilled on each call, stamped with the current time
            // as its rst value.
            requestInfo.setRst(System.currentTimeMillis());
            requestInfo.setRu(url);
            requestInfo.setHc(httpCode);
            requestInfo.setRc(resultCode);
            requestInfo.setMs(message);
            requestInfo.setIrt(isRetry);
            HomeBoxActivity.instance.addRequestApi(requestInfo);
        }
    }

    @Override
    public void onResponse(Object dataObject) {
        AuthenData data = (AuthenData) dataObject;
        if (data != null) {
            // backupAndClear runs before saveAuthData, so the new data is written after the clear
            // rather than being wiped by it.
            AppPrefs.backupAndClear(fragmentHolder.fragment.getHostActivity());
            AppPrefs.saveAuthData(fragmentHolder.fragment.getHostActivity(), data);
            AppPrefs.setLoginType(2, fragmentHolder.fragment.getHostActivity());
        }

        // The fragment is told of success even when data is null; in that case nothing was stored
        // and the login type is left as it was.
        DialogUtils.dismissProgress();
        fragmentHolder.fragment.onLoginSuccess(data);

        EventTracker.track(null,"Login with facebook");
    }
}
