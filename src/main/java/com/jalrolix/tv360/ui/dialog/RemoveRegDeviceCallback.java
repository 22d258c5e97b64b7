/*
 * Handles each outcome of the request that removes a registered device while the OTP dialog is
 * open. On a token refresh the loading indicator stays shown, and confirmRemoveRegDevices is
 * resent with the same account and deviceId through a new instance of this callback. Every other
 * path closes the progress indicator. Success and hard failures dismiss the dialog, while a plain
 * message or a wrong OTP only shows a toast and leaves the dialog open for another try.
 */
package com.jalrolix.tv360.ui.dialog;

import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.helper.DialogUtils;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class RemoveRegDeviceCallback extends BaseCallback {
    public final InputOtpDialog dialog;
    public final String account;
    public final String deviceId;

    public RemoveRegDeviceCallback(InputOtpDialog inputOtpDialog, String account, String deviceId) {
        this.dialog = inputOtpDialog;
        this.account = account;
        this.deviceId = deviceId;
    }

    /**
     * A failure ends the flow: the error text is shown in a toast and the OTP dialog closes.
     */
    @Override
    public void onError(String errorCode, String errorMessage) {
        DialogUtils.dismissProgress();
        Toast.makeText(this.dialog.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }

    @Override
    public void onMessage(String message) {
        DialogUtils.dismissProgress();
        super.onMessage(message);
        Toast.makeText(this.dialog.getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRefreshTokenFail(String errorMessage) {
        DialogUtils.dismissProgress();
        super.onRefreshTokenFail(errorMessage);
        Toast.makeText(this.dialog.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }

    @Override
    public void onRefreshTokenSuccess() {
        super.onRefreshTokenSuccess();
        InputOtpDialog inputOtpDialog = this.dialog;
        String account = this.account;
        String deviceId = this.deviceId;
        HomeBoxActivity.instance.onTokenRefreshed();
        // Progress is not dismissed here, because the retried request's own callback closes it.
        DialogUtils.showLoadingThrottled(inputOtpDialog.context);
        // Retry the request with the refreshed token
        ServiceBuilder.getService().confirmRemoveRegDevices(account, deviceId).enqueue(new RemoveRegDeviceCallback(inputOtpDialog, account, deviceId));
    }

    @Override
    public void onResponse(Object response) {
        JsonElement jsonElement = (JsonElement) response;
        String message;
        DialogUtils.dismissProgress();
        // A null body skips the toast but still finishes the countdown and dismisses the dialog.
        // getAsJsonObject throws if the body is not a JSON object.
        if (jsonElement != null) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.has("message")) {
                message = jsonObject.get("message").getAsString();
                Toast.makeText(this.dialog.getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
        // Tells the countdown listener that the flow is over before the dialog goes away.
        if (this.dialog.countdownListener != null) {
            this.dialog.countdownListener.onCountdownFinished();
        }
        this.dialog.dismiss();
    }

    @Override
    public void onWrongOtp(String message) {
        DialogUtils.dismissProgress();
        super.onWrongOtp(message);
        Toast.makeText(this.dialog.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
