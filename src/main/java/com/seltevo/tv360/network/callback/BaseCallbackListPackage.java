/*
 * Base Retrofit callback for endpoints whose body is a ResponseDTOFull carrying a response code, a
 * message, a result and an SMS-confirmation flag. onResponse turns an HTTP error or a missing body
 * into onError with "999", hands the result and flag to onResponse on "200", and sends captcha,
 * account-mapping, unauthorized and forbidden codes to overridable hooks before falling back to
 * onError. Exceptions thrown by the subclass's onResponse and onError are caught and dropped.
 */
package com.seltevo.tv360.network.callback;

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.ResponseDTOFull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

abstract public class BaseCallbackListPackage<T> implements Callback<ResponseDTOFull<T>> {
    public static final String NETWORK_ERROR = "999";
    public boolean isNeedProcess = true;
    /**
     * Holds the message from the last parsed body, success or not; it is unchanged when the body
     * is missing.
     */
    public String msgServer = "";
    public BaseCallbackListPackage() {
    }

    /**
     * Fixed fallback text for missing bodies and transport failures; it does not read app
     * settings.
     */
    private String getServerMsg() {
        return App.h.getString(R.string.msg_server_error);
    }
    public interface ResponseCode {
        String SUCCESS = "200";
        String CAPTCHA_REQUIRE = "800";
        String CAPTCHA_INVALID = "808";
        String NEED_MAP_ACCOUNT = "440";
        String UNAUTHORIZED = "401";
        String FORBIDDEN = "403";
    }

    public void onAuthenError() {

    }
    public String getServerMessage() {
        return msgServer;
    }

    public void onUnAuthorized() {

    }
    public void onForBidden(String message) {
    
    }

    @Override
    public void onResponse(Call<ResponseDTOFull<T>> call, Response<ResponseDTOFull<T>> response) {
        ResponseDTOFull<T> responseDTO = null;
        // code stays "999" when the status is not 2xx or the body is null.
        String code = NETWORK_ERROR;
        String message = "";
        if (response.isSuccessful()) {
            responseDTO = response.body();
            // a successful response may come without a body
            if (responseDTO != null) {
                code = responseDTO.getResponseCode();
                msgServer = responseDTO.getMessage();
                message = responseDTO.getMessage();
            }
        } else {
            String errorCode = String.valueOf(response.code());
            String errorMessage = response.errorBody().toString();

        }

        // Non-2xx responses and empty bodies both end here with the generic server message.
        if (responseDTO == null) {
            try {
                onError(NETWORK_ERROR, getServerMsg());
            } catch (Exception e) {
                String err = e.toString();
            }
            return;
        }

        //success
        if (ResponseCode.SUCCESS.equals(code)) {
            // On "200" the result and the isConfirmSms flag go to the subclass; an exception there
            // is dropped, and no error callback follows.
            try {
                onResponse(responseDTO.getResult(), responseDTO.getIsConfirmSms());
            } catch (Exception e) {
                String err = e.toString();
            }
            return;
        }

        // Checks run in this order and each returns: "800" or "808", then "440", then "401" only
        // when isNeedProcess is true, then "403"; anything else, including "401" with
        // isNeedProcess false, goes to onError.
        if (ResponseCode.CAPTCHA_REQUIRE.equals(code)
                || ResponseCode.CAPTCHA_INVALID.equals(code)) {
            getAndShowCaptcha(responseDTO.getMessage());
            return;
        }

        if (ResponseCode.NEED_MAP_ACCOUNT.equals(code)) {
            showMappingAccount();

            return;
        }

        if (isNeedProcess
                && ResponseCode.UNAUTHORIZED.equals(code)
        ) {
            onUnAuthorized();
            onAuthenError();
            return;
        }

        if (ResponseCode.FORBIDDEN.equals(code)) {
            onForBidden(message);
            onAuthenError();
            return;
        }

        try {
            onError(code, message);
        } catch (Exception e) {
                String err = e.toString();
        }
    }

    public void setIsNeedProcess(boolean isNeedProcess) {
        this.isNeedProcess = isNeedProcess;
    }

    public void showMappingAccount() {

    }

    abstract public void onResponse(T data, String isConfirmSms);

    abstract public void onError(String code, String msg);

    public void getAndShowCaptcha(String msg) {

    }

    /**
     * Transport and conversion failures report "999" with the fixed message; the Throwable is not
     * passed on.
     */
    @Override
    public void onFailure(Call<ResponseDTOFull<T>> call, Throwable t) {
        try {
            onError(NETWORK_ERROR, getServerMsg());
        } catch (Exception e) {
            String err = e.toString();
        }

    }
}
