/*
 * Handles the reply to the keepChangePassword request by doing nothing on either success or
 * failure, so the request is never followed up.
 */
package com.seltevo.tv360.ui.login;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class KeepChangePasswordCallback implements Callback<JsonElement> {

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {

    }
}
