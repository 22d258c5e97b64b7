/*
 * Reduces a ResponseDTOInit reply to onSuccess with the body's frequency and token, or to onError
 * with a code and message, keeping the latest server message in msgServer for getServerMessage.
 * Only SUCCESS is singled out, and any exception thrown by a hook is discarded. A non-2xx status,
 * null body or transport failure gives onError with NETWORK_ERROR and the server-error string. The
 * other public methods are defaults for subclasses; onForBidden and onUnAuthorized post a new
 * AuthEventBus on the default EventBus.
 */
package com.jalrolix.tv360.network.callback;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.dto.ResponseDTOInit;

import event.AuthEventBus;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class InitCallback implements Callback<ResponseDTOInit> {

    public static final String NETWORK_ERROR = "999";
    /**
     * Changed through setIsNeedProcess; this class does not read it.
     */
    public boolean isNeedProcess = true;
    public String msgServer = "";

    public String getServerMessage() {
        return msgServer;
    }

    @Override
    public void onResponse(Call<ResponseDTOInit> call, Response<ResponseDTOInit> response) {
        ResponseDTOInit body = null;
        String responseCode = NETWORK_ERROR;
        String message = "";
        if (response.isSuccessful()) {
            body = response.body();
            if (body != null) {
                responseCode = body.getResponseCode();
                message = body.getMessage();
                // Updated only when a body arrives, so after a failed call getServerMessage still
                // returns the previous message.
                msgServer = message;
                response.body().toString();
            }
        } else {
            String.valueOf(response.code());
            response.errorBody().toString();
        }

        // Check body
        if (body == null) {
            try {
                onError(NETWORK_ERROR, getServerMsg());
            } catch (Exception ex) {
            }
            return;
        }

        // Constant-first compare, so a null body code goes to onError with a null code.
        if (ResponseCode.SUCCESS.equals(responseCode)) {
            try {
                onSuccess(body.getFrequency(), body.getToken());
            } catch (Exception ex) {
            }
            return;
        }

        try {
            onError(responseCode, message);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onFailure(Call<ResponseDTOInit> call, Throwable t) {
        try {
            onError(NETWORK_ERROR, getServerMsg());
        } catch (Exception ex) {
        }
    }

    public abstract void onSuccess(int frep, String xToken);

    public abstract void onError(String responseCode, String message);


    public void showMappingAccount() {
        //Empty Implement
    }

    public void getAndShowCaptcha(String msg) {
        //Empty Implement
    }

    public void setIsNeedProcess(boolean status) {
        isNeedProcess = status;
    }

    /**
     * Posts a new AuthEventBus on the default EventBus for any subscriber to handle, the same
     * event that onUnAuthorized posts.
     */
    public void onForBidden(String message) {
        EventBus bus = EventBus.getDefault();
        AuthEventBus.AuthType type = AuthEventBus.AuthType.UNAUTHORIZED;
        bus.post(new AuthEventBus());
    }

    public void onUnAuthorized() {
        EventBus bus = EventBus.getDefault();
        AuthEventBus.AuthType type = AuthEventBus.AuthType.UNAUTHORIZED;
        bus.post(new AuthEventBus());
    }

    public void onAuthenError() {
    }

    /**
     * onResponse compares only SUCCESS; every other code, including these, reaches onError, where
     * a subclass can match it.
     */
    public interface ResponseCode {
        String UNAUTHORIZED = "401";
        String FORBIDDEN = "403";
        String SUCCESS = "200";
        String NEED_MAP_ACCOUNT = "440";
        String CAPTCHA_REQUIRE = "800";
        String CAPTCHA_INVALID = "808";
    }

    private String getServerMsg() {
        return App.instance.getString(R.string.msg_server_error);
    }

}
