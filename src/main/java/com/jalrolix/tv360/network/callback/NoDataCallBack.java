/*
 * Reports a ResponseDTO reply as onSuccess(message, code) only when the body code equals "200",
 * otherwise as onError; the result payload is not passed to either hook. A non-2xx status or null
 * body gives onError("NETWORK ERROR", "NETWORK ERROR"). A transport failure gives onError with
 * timeout labels, and shows a short toast first when the cause is a SocketTimeoutException.
 */
package com.jalrolix.tv360.network.callback;

import android.widget.Toast;

import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.dto.ResponseDTO;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NoDataCallBack<T> implements Callback<ResponseDTO<T>> {


    private static final String NETWORK_ERROR = "NETWORK ERROR";
    private static final String NETWORK_TIMEOUT = "NETWORK TIMEOUT";
    private ResponseDTO<T> mBody;


    @Override
    public void onResponse(Call<ResponseDTO<T>> call, Response<ResponseDTO<T>> response) {
        // Reset on each reply so a body from an earlier call on this instance is never reused.
        mBody = null;

        String message;
        String responseCode;

        if (response.isSuccessful()) {
            mBody = response.body();
        }


        if (mBody == null) {
            try {
                onError(NETWORK_ERROR, NETWORK_ERROR);
            } catch (IllegalStateException | NullPointerException ignored) {
            }
            return;
        }


        message = mBody.getMessage();
        responseCode = mBody.getErrorCode();

        // Constant-first compare, so a null code is reported through onError.
        if (!"200".equals(responseCode)) {
            onError(responseCode, message);
            return;
        }

        onSuccess(message, responseCode);

    }


    public abstract void onError(String responseCode, String message);

    public abstract void onSuccess(String message, String responseCode);

    @Override
    public void onFailure(Call<ResponseDTO<T>> call, Throwable t) {
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(App.instance.getApplicationContext(), NETWORK_TIMEOUT, Toast.LENGTH_SHORT).show();
            onError(NETWORK_TIMEOUT, NETWORK_TIMEOUT);
        } else {
            // Non-timeout failures use NETWORK_ERROR as the code but NETWORK_TIMEOUT as the
            // message.
            onError(NETWORK_ERROR, NETWORK_TIMEOUT);
        }
    }
}
