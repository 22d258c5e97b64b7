/*
 * Handles the reply to a QR login request sent by ScalingScannerActivity.handleScanResult,
 * branching on the errorCode string in the JSON body. On "200" it closes the scanner with
 * RESULT_OK, on "401" it logs out, and on "412" it asks for a new token with the stored refresh
 * token, then lets RefreshTokenCallback send the same scanned result again. On "422" it shows a
 * yes/no dialog with the server message, and any other code shows a generic error toast.
 */
package com.jalrolix.tv360.ui.bar_code_scanner;

import android.app.Activity;
import android.widget.Toast;

import com.jalrolix.tv360.App;
import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.ui.dialog.InfoYesNoDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.Result;

import app.analytics.DeviceIdentity;

import app.prefs.AppPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.scanner.DeviceManagerConfirmListener;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;

public final class LoginCallback implements Callback<JsonElement> {

    /**
     * Public so RefreshTokenCallback can log out from, or resend the code through, this same
     * activity.
     */
    public final ScalingScannerActivity activity;
    /**
     * The scanned code, passed back to handleScanResult after a token refresh so the same code is
     * sent again.
     */
    public final Result result;

    public LoginCallback(ScalingScannerActivity activity, Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        // Runs for every response, including one with no body, so loading never stays on screen
        // here.
        DialogUtils.hideLoading();
        JsonElement jsonElement = response.body();
        // Retrofit gives a null body for a non-2xx HTTP status, and that case ends silently.
        if (jsonElement == null) {
            return;
        }
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (jsonObject.has("errorCode")){
            String errorCode = jsonObject.get("errorCode").getAsString();
            if (errorCode.equals("200")) {
                DialogUtils.hideLoading();
                if(jsonObject.has("message")){
                    Toast.makeText(activity, jsonObject.get("message").getAsString(), Toast.LENGTH_LONG).show();
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();

            } else if (errorCode.equals("401")) {
                DialogUtils.hideLoading();
                LoginRedirect.logout(activity);
            }else if (errorCode.equals("412")) {
                // Loading is left shown on this path: RefreshTokenCallback hides it on failure,
                // and on success handleScanResult shows it again for the resent request.
                String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdentity.getDeviceId(App.instance.getApplicationContext()))).enqueue(new RefreshTokenCallback(this));
            } else if (errorCode.equals("422")) {
                if (jsonObject.has("data")) {
                    JsonObject objectResult = jsonObject.getAsJsonObject("data");
                    AuthenData authenData = new Gson().fromJson(objectResult, AuthenData.class);
                    String message = jsonObject.get("message").getAsString();
                    InfoYesNoDialog dialog = new InfoYesNoDialog();
                    // The user's choice in the dialog goes to DeviceManagerConfirmListener, which
                    // is given the activity.
                    dialog.listener = new DeviceManagerConfirmListener(activity);
                    activity.getApplicationContext();
                    dialog.title = activity.getString(R.string.text_alert);
                    dialog.message = message;
                    dialog.show(activity.getSupportFragmentManager(), "dialogFragment");
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_ms), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onFailure(Call<JsonElement> call, Throwable t) {
        // A network failure only hides loading and shows no message; the preview is still shown
        // again by the delayed task in handleScanResult.
        DialogUtils.hideLoading();
    }
}
