/*
 * Completes the token refresh that CheckPaymentCallback starts on code 412. When the errorCode is
 * 200, the returned authentication data is saved, then sendPackageRequest is called again with
 * that callback's body and mode. Every other outcome hides loading and passes the host activity to
 * the session-expired handler: a failure, an unsuccessful status, a null body, or a null or
 * different errorCode.
 */
package com.seltevo.tv360.ui.package_list_payment;

import com.seltevo.tv360.App;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.network.dto.ResponseDTO;

import prefs.AppPrefs;

import helper.DialogHelper;
import helper.SessionHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RefreshTokenCallbackAlt implements Callback<ResponseDTO<AuthenData>> {
    public final CheckPaymentCallback callback;

    public RefreshTokenCallbackAlt(CheckPaymentCallback callback) { this.callback = callback; }

    @Override
    public final void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
        DialogHelper.hideLoading();
        SessionHelper.handleSessionExpired(callback.fragment.getHostActivity());
    }

    @Override
    public final void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
        // The reply, body and errorCode are checked for null first, so the comparison below cannot
        // throw. If any of them is missing, control falls through to the session-expired path at
        // the end.
        if (response != null && response.isSuccessful() && response.body() != null && response.body().getErrorCode() != null) {
            if (response.isSuccessful() && response.body() != null && response.body().getErrorCode().equalsIgnoreCase("200")) {
                AuthenData data = response.body().getResult();
                AppPrefs.saveAuthenData(App.instance.getApplicationContext(), data);
                callback.fragment.sendPackageRequest(callback.body, callback.mode);
                return;
            } else {
                DialogHelper.hideLoading();
                SessionHelper.handleSessionExpired(callback.fragment.getHostActivity());
                return;
            }
        }
        DialogHelper.hideLoading();
        SessionHelper.handleSessionExpired(callback.fragment.getHostActivity());
    }
}
