/*
 * Reacts to each outcome of a gift-code request made from the gift-code dialog. An error shows a
 * toast. A server message turns the dialog into an alert and broadcasts ACTION_CLICK with
 * ACTION_HOME set to 16. A refreshed token repeats the check with the same code and action id,
 * while a failed refresh or a login requirement opens the login screen. Each request attempt is
 * written into the RequestAPI record and added to the home activity's log.
 */
package ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;

import com.seltevo.tv360.R;
import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.dialog.GiftCodeDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class GiftCodeCallback extends BaseCallback {
    public final String code;
    public final GiftCodeDialog dialog;
    public final int actionId;
    public final RequestAPI request;

    public GiftCodeCallback (GiftCodeDialog dialog, String code, int actionId, RequestAPI request) {
        this.dialog = dialog;
        this.code = code;
        this.actionId = actionId;
        this.request = request;
    }

    @Override
    public final void onError(String errorCode, String message) {
        DialogUtils.dismissProgress();
        // The server's message is shown as a short toast; the dialog itself is left unchanged.
        Toast.makeText(this.dialog.context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onMessage(String message) {
        super.onMessage(message);
        // Hides the input field and OK button and shows the message under an alert title, so the
        // dialog becomes read-only.
        this.dialog.tvDescription.setVisibility(View.VISIBLE);
        this.dialog.tvDescription.setText(message);
        this.dialog.layoutEdGiftCode.setVisibility(View.GONE);
        this.dialog.tvTitle.setText(dialog.getString(R.string.text_alert));
        this.dialog.btnOk.setVisibility(View.GONE);
        // Other receivers registered for ACTION_CLICK get the value 16 under ACTION_HOME.
        Intent intent = new Intent("ACTION_CLICK");
        Bundle extras = new Bundle();
        extras.putInt("ACTION_HOME", 16);
        intent.putExtras(extras);
        dialog.context.sendBroadcast(intent);
    }

    @Override
    public final void onRefreshTokenFail(String message) {
        super.onRefreshTokenFail(message);
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(dialog.getActivity());
    }

    @Override
    public final void onRefreshTokenSuccess() {
        super.onRefreshTokenSuccess();
        // The check is repeated with the original code and action id once a new token is
        // available.
        GiftCodeDialog.checkGiftCode2(this.dialog, this.code, this.actionId);
    }

    @Override
    public final void onRequest(String url, String hostCode, String responseCode, String message, boolean isRetry) {
        super.onRequest(url, hostCode, responseCode, message, isRetry);
        // Logging happens only while the home activity exists. The same RequestAPI object is
        // overwritten and added again on each call.
        if (HomeBoxActivity.instance != null) {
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
        LoginRedirect.redirectToLogin(dialog.getActivity());
    }

    @Override
    public final void onResponse(Object response) {
        Object resstr = (JsonElement) response;
        // A successful response only hides the progress indicator.
        DialogUtils.dismissProgress();
    }
}
