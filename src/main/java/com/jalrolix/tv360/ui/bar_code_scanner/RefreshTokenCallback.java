/*
 * Finishes the token refresh that LoginCallback starts on errorCode "412". A successful reply with
 * errorCode "200" stores the new AuthenData and calls handleScanResult with the same scanned
 * result, so the QR login is retried. Any other outcome, including a network failure, hides
 * loading and logs out.
 */
package com.jalrolix.tv360.ui.bar_code_scanner;

import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.ResponseDTO;

import app.prefs.AppPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;

public final class RefreshTokenCallback implements Callback<ResponseDTO<AuthenData>> {

    public final LoginCallback loginCallback;

    public RefreshTokenCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public final void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
        // These checks come first so the later getErrorCode().equalsIgnoreCase call never meets a
        // null body or code.
        if(response == null || !response.isSuccessful() || response.body() == null || response.body().getErrorCode() == null) {
            DialogUtils.hideLoading();
            LoginRedirect.logout(loginCallback.activity);
            return;
        }

        if (response.isSuccessful() && response.body() != null && response.body().getErrorCode().equalsIgnoreCase("200")) {
            AuthenData authenData = response.body().getResult();
            // Stored before handleScanResult is called, so the data is in preferences when the
            // login request is resent.
            AppPrefs.saveAuthenData(App.instance.getApplicationContext(), authenData);
            loginCallback.activity.handleScanResult(loginCallback.result);
        } else {
            DialogUtils.hideLoading();
            LoginRedirect.logout(loginCallback.activity);
        }
    }

    @Override
    public final void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
        DialogUtils.hideLoading();
        LoginRedirect.logout(loginCallback.activity);
    }
}
