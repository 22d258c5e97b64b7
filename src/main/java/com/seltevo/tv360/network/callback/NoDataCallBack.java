/*
 * Reduces a ResponseDTO reply to its message and code. Code "200" calls onSuccess(message, code),
 * and any other code calls onError(code, message); the payload of type T is not passed on. A
 * transport failure, a non-2xx status or an empty body reaches onError with one of the text codes
 * below.
 */
package com.seltevo.tv360.network.callback;

import android.widget.Toast;

import com.seltevo.tv360.App;
import com.seltevo.tv360.network.dto.ResponseDTO;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NoDataCallBack<T> implements Callback<ResponseDTO<T>> {

    /**
     * Client-side codes for onError; they are text, not the numeric strings the server sends.
     */
    private static final String NETWORK_ERROR = "NETWORK ERROR";
    private static final String NETWORK_TIMEOUT = "NETWORK TIMEOUT";

    public abstract void onSuccess(String messageSuccess, String errorCode);

    public abstract void onError(String errorCode, String msgError);

    private ResponseDTO<T> mBody;

    @Override
    public void onFailure(Call<ResponseDTO<T>> call, Throwable t) {
        // A socket timeout shows a short toast before calling onError.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(App.instance.getApplicationContext(), "NETWORK TIMEOUT", Toast.LENGTH_SHORT).show();
            onError(NETWORK_TIMEOUT, NETWORK_TIMEOUT);
        } else {
            onError(NETWORK_ERROR, NETWORK_TIMEOUT);
        }
    }

    @Override
    public void onResponse(Call<ResponseDTO<T>> call, Response<ResponseDTO<T>> response) {
        // Reset on each reply so that a body from an earlier reply is never reused.
        mBody = null;
        if (response.isSuccessful()) {
            mBody = response.body();
        }
        if (mBody == null) {
            // Only the no-body report is guarded, and only against these two exception types.
            try {
                onError(NETWORK_ERROR, NETWORK_ERROR);
            } catch (IllegalStateException | NullPointerException ignored) {
            }
        } else {
            String message = mBody.getMessage();
            String errorCode = mBody.getErrorCode();
            // Success is decided by the body's code alone; the HTTP status was already required to
            // be 2xx above.
            if ("200".equals(errorCode)) {
                onSuccess(message, errorCode);
            } else {
                onError(errorCode, message);
            }
        }
    }
}
