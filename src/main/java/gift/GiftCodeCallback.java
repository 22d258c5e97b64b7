/*
 * Every server outcome except a token refresh success first closes the shared progress dialog,
 * then reacts. Errors show a toast, messages show an alert and a broadcast, and login problems
 * redirect. onRequest fills the RequestAPI passed in and hands it to the home activity's log when
 * that activity exists.
 */
package gift;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.intro.GiftFragment;

/**
 * Callback for a gift code check started from the gift code screen. The type and code are kept
 * so the same check can be repeated after a token refresh.
 */
public final class GiftCodeCallback extends BaseCallback {
    public final GiftFragment fragment;
    public final int type;
    public final String code;
    public final RequestAPI request;

    public GiftCodeCallback(GiftFragment fragment, int type, String code, RequestAPI request) {
        this.fragment = fragment;
        this.type = type;
        this.code = code;
        this.request = request;
    }

    @Override
    public final void onError(String errorCode, String message) {
        DialogUtils.dismissProgress();
        // Errors only show the server message; the screen keeps the typed code.
        Toast.makeText(fragment.getHostActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onMessage(String message) {
        super.onMessage(message);
        DialogUtils.dismissProgress();
        // The server's answer is shown in an alert, then ACTION_CLICK with ACTION_HOME 16 tells
        // the account screen to refresh.
        GiftFragment.showInfoDialog(fragment, fragment.getString(R.string.text_alert), message, null, 0, null);
        // The intent names only an action, so it is an implicit broadcast sent through the host
        // activity and reaches any receiver registered for ACTION_CLICK.
        Intent intent = new Intent("ACTION_CLICK");
        Bundle extras = new Bundle();
        extras.putInt("ACTION_HOME", 16);
        intent.putExtras(extras);
        fragment.getHostActivity().sendBroadcast(intent);
    }

    @Override
    public final void onRefreshTokenFail(String message) {
        // Both login failures take the same path: base handling first, then the progress dialog is
        // closed and the login screen opened.
        super.onRefreshTokenFail(message);
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(fragment.getHostActivity());
    }

    @Override
    public final void onRefreshTokenSuccess() {
        // Unlike the other outcomes, this one leaves the progress dialog open while the same check
        // is submitted again.
        super.onRefreshTokenSuccess();
        // After a new token, the same code is checked again.
        fragment.submitGiftCode(type, code);
    }

    @Override
    public final void onRequest(String url, String hostCode, String responseCode, String message, boolean isRetry) {
        super.onRequest(url, hostCode, responseCode, message, isRetry);
        // When HomeBoxActivity.instance is null the call is not recorded at all, and the request's
        // fields stay unchanged.
        if (HomeBoxActivity.instance != null) {
            // The same RequestAPI object is filled on every call, so a retry overwrites the
            // earlier url, codes and flag before it is added again. rst is stamped with the
            // callback time in milliseconds.
            this.request.setRst(System.currentTimeMillis());
            this.request.setRu(url);
            this.request.setHc(hostCode);
            this.request.setRc(responseCode);
            this.request.setMs(message);
            this.request.setIrt(isRetry);
            HomeBoxActivity.instance.addRequestApi(this.request);
        }
    }

    @Override
    public final void onRequireLogin(String message) {
        super.onRequireLogin(message);
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(fragment.getHostActivity());
    }

    @Override
    public final void onResponse(Object response) {
        // A plain response only closes the progress dialog; no alert, toast or broadcast comes
        // from this callback.
        DialogUtils.dismissProgress();
    }
}
