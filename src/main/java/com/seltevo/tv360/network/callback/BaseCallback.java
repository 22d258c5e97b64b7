/*
 * Base Retrofit callback for endpoints whose body is a ResponseDTO carrying an errorCode, a
 * message and a result. On code "200" the result goes to onResponse(T), then onMessage and
 * onRequest; other codes are routed to overridable hooks (captcha, login, OTP, device limits,
 * account mapping) or to onError. Code "412" refreshes the token through the no-token service, and
 * "451" clears stored auth and closes the mini player or hands the session off. Missing bodies,
 * HTTP errors and transport failures become onError with "999" and a message taken from stored app
 * settings or a string resource. The retry counter and the last-refresh time live on the instance,
 * so each callback object keeps its own refresh state.
 */
package com.seltevo.tv360.network.callback;

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.network.dto.ConfirmSms;
import com.seltevo.tv360.network.dto.RefreshTokenBody;
import com.seltevo.tv360.network.dto.ResponseDTO;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;
import com.google.gson.JsonSyntaxException;

import prefs.AppPrefs;

import device.DeviceIdHelper;

import helper.DialogHelper;
import helper.SessionHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<ResponseDTO<T>> {

    /**
     * Reported whenever no usable server code exists: a non-2xx status, a missing body or code, a
     * transport failure, or an exception while dispatching.
     */
    public static final String NETWORK_ERROR = "999";
    public boolean isNeedProcess = true;
    /**
     * Re-read from AppPrefs at the start of every onResponse; refreshToken compares it with the
     * current time to skip a refresh that happened recently.
     */
    public long lastTimeRefreshTokenSuccess = 0;
    /**
     * When non-zero, a refresh that finally fails does not call onRefreshTokenFail, so stored auth
     * is left as it is.
     */
    public int bypassLogin = 0;
    /**
     * Retry counter for refreshToken; it is never reset, so one callback instance retries a failed
     * refresh at most once over its whole life.
     */
    public int count = 0;
    public int timeRefreshDebug = 3000;
    /**
     * 60 000 ms window: if the stored refresh is younger than this, no request is sent. Example:
     * stored at 100 000, now 130 000, difference 30 000 < 60 000, so onRefreshTokenSuccess runs at
     * once.
     */
    public int timeRefreshProduct = 60 * 1000;

    /**
     * Called on success with the request string, HTTP status and body code, and from onFailure for
     * non-get-link requests with both codes null.
     */
    public void onRequest(String url, String responseCode, String errorCode) {
    }

    /**
     * Receives ResponseDTO.getResult() only when the body's errorCode equals "200".
     */
    public abstract void onResponse(T data);

    /**
     * Receives the body's code for unmapped failures, "999" for network, empty-body or dispatch
     * failures, or "500" when a get-link request to zone-ext contents fails in transport.
     */
    public abstract void onError(String responseCode, String msg);

    public void onMessage(String msg) {
    }

    public void onGetInfo(String msg) {
    }

    public void onRequireLogin(String msg) {
    }

    public void getAndShowCaptcha(String msg) {
    }

    public void onMultiAccount(T data, String msg) {
    }

    public void onAccountPendding(T data, String msg) {
    }

    public void onLimitedDevice(String msg) {
    }

    public void onNotMappingAccount(String msg) {
    }

    public void needConfirmSMS(ConfirmSms confirmSms, String msg) {
    }

    public void onResquestUndefined(String msg) {
    }

    public void onKickedOut() {
    };

    public void onLimitedRegDevice(String msg, T data) {
    }

    public void onLoginLimitedDevice(String msg, T data) {
    }

    public void onOtpExeed(String msg) {
    }

    public void onWrongOtp(String msg) {
    }

    public void onMappingAccount(String msg) {
    }

    public void onMappedAccount(String msg) {
    }

    public void onRefreshTokenSuccess() {
    }

    /**
     * Default clears stored authentication; an override that does not call super keeps the user's
     * auth data.
     */
    public void onRefreshTokenFail(String msg) {
        AppPrefs.clearAuth(App.h.getApplicationContext());
    }

    public boolean isExecuteAfterRefreshToken(){
        return false;
    }

    @Override
    public void onResponse(Call<ResponseDTO<T>> call,
                           Response<ResponseDTO<T>> response_) {
        if (!call.request().toString().contains("get-setting?")) {
            String s = call.request().toString();
        }

        // Any HTTP response to a get-link request that checkZoneExtContents accepts, even an error
        // status, resets the home screen's unread counter, which onFailure increments for the same
        // requests.
        if (ServiceBuilder.checkZoneExtContents(call.request().toString())) {
            if (call.request().toString().contains("get-link") && HomeBoxActivity.instance != null) {
                HomeBoxActivity.instance.unreadCount = 0;
            }
        }

        // Loaded before dispatch so that a refresh stored by another callback instance counts
        // toward the 60 s window.
        lastTimeRefreshTokenSuccess = AppPrefs.getLastRefreshTime(App.h.getApplicationContext());

        // These defaults hold when the status is not 2xx or the body is null, leaving errorCode at
        // "999" and msg empty.
        String errorCode = NETWORK_ERROR;
        String msg = "";
        ResponseDTO<T> responseDTO = null;

        if (response_.isSuccessful()) {
            responseDTO = response_.body();
        }

        if (response_.isSuccessful() && responseDTO != null) {
            errorCode = responseDTO.getErrorCode();
            msg = responseDTO.getMessage();
        }

        try {
            // A non-2xx status leaves responseDTO null, so only a parsed body with a code reaches
            // the switch; everything else goes to the else branch.
            if (responseDTO != null && responseDTO.getErrorCode() != null) {
                // Codes are compared as strings; any code other than "200" is switched on, and
                // codes without a case, such as "404" or "201", reach onError with the server's
                // message.
                if(!ResponseCode.SUCCESS.equals(errorCode)){
                    switch (responseDTO.getErrorCode()) {
                        // Both "808" and "406" lead to the captcha hook.
                        case ResponseCode.CAPTCHA_INVALID:
                        case ResponseCode.REGISTER_REQUIRE:
                            getAndShowCaptcha(msg);
                            break;
                        case ResponseCode.UNAUTHORIZED:
                            onRequireLogin(responseDTO.getMessage());
                            break;
                        // "412" starts a token refresh with the stored refresh token; the original
                        // request is not re-sent here, and the outcome is reported through
                        // onRefreshTokenSuccess or onRefreshTokenFail.
                        case ResponseCode.REFRESH_TOKEN:
                            refreshToken(AppPrefs.getRefreshToken(App.h.getApplicationContext()));
                            break;
                        case ResponseCode.ERROR_WRONG_OTP:
                            onWrongOtp(msg);
                            break;
                        case ResponseCode.LIMITED_DEVICE:
                            onLimitedDevice(msg);
                            break;
                        case ResponseCode.LIMITED_REG_DEVICE:
                            onLimitedRegDevice(msg, responseDTO.getResult());
                            break;
                        // "428" is handled exactly like "413".
                        case ResponseCode.LIMITED_REG_DEVICE2:
                            onLimitedRegDevice(msg, responseDTO.getResult());
                            break;
                        case ResponseCode.ERROR_OTP_EXCEED:
                            onOtpExeed(msg);
                            break;
                        case ResponseCode.MAPPING_ACCOUNT:
                            onMappingAccount(msg);
                            break;
                        case ResponseCode.ERROR_CODE_NOT_MAPPING:
                            onNotMappingAccount(msg);
                            break;
                        case ResponseCode.CODE_MAPPED_ACCOUNT:
                            onMappedAccount(msg);
                            break;
                        case ResponseCode.MULTI_ACCOUNT:
                            onMultiAccount(responseDTO.getResult(), msg);
                            break;
                        case ResponseCode.ACCOUNT_PENDING:
                            onAccountPendding(responseDTO.getResult(), msg);
                            break;
                        case ResponseCode.LOGIN_LIMITED_DEVICE:
                            onLoginLimitedDevice(msg, responseDTO.getResult());
                            break;
                        // "451": the home screen gets the message and dialogs are hidden, then
                        // stored auth is cleared; the mini player is closed if its manager exists,
                        // otherwise the session is handed to SessionHelper only if the user was
                        // logged in.
                        case ResponseCode.ON_KICKED_OUT:
                            // Returning here skips every hook and onRequest, so a "451" on a
                            // get-setting request changes nothing.
                            if(call.request().toString().contains("get-setting")){
                                return;
                            }

                            if (HomeBoxActivity.instance != null) {
                                HomeBoxActivity.instance.setPlaybackState(msg, true);
                                DialogHelper.hideDialog();
                            }
                            if(MiniPlayManager.getInstance() != null){
                                AppPrefs.clearAuth(App.h.getApplicationContext());
                                MiniPlayManager.getInstance().close();
                            }else{
                                if(AppPrefs.isLoggedIn(App.h.getApplicationContext())){
                                    AppPrefs.clearAuth(App.h.getApplicationContext());
                                    SessionHelper.handleSession(HomeBoxActivity.instance);
                                }
                            }

                            break;
                        case ResponseCode.ON_REQUEST_UNDEFINED:
                            onResquestUndefined(msg);
                            break;
                        default:
                            onError(responseDTO.getErrorCode(), msg);
                    }
                }else{
                    // The result is delivered before onMessage and onRequest; if any of them
                    // throws one of the caught exception types, the catch below reports onError
                    // with "999" even though the server sent "200".
                    onResponse(responseDTO.getResult());
                    onMessage(msg);

                    if (call.request() != null) {
                        onRequest(call.request().toString(), "" + response_.code(), responseDTO.getErrorCode());
                    }
                }
            } else {
                // Reached for a non-2xx status, an empty body, or a body whose errorCode is null.
                onError(NETWORK_ERROR, getApiErrorMsg());
            }
        } catch (IllegalStateException | NullPointerException | JsonSyntaxException ex) {
            String s = ex.toString();
            // A second failure inside onError is swallowed so the callback never throws from here.
            try {
                onError(NETWORK_ERROR, getApiErrorMsg());
                call.request();
            } catch (IllegalStateException | NullPointerException | JsonSyntaxException exx) {
                 s = exx.toString();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseDTO<T>> call, Throwable t) {
        // Retrofit calls this for I/O errors and for bodies its converter could not parse.
        String error = t.toString();

        try {

            if(call.request() != null) {

                // get-link requests accepted by checkZoneExtContents raise the unread counter and
                // report "500"; all other requests report onRequest with null codes and then
                // "999".
                if (ServiceBuilder.checkZoneExtContents(call.request().toString())
                        && call.request().toString().contains("get-link")) {
                    if (HomeBoxActivity.instance != null) {
                        HomeBoxActivity.instance.unreadCount += 1;
                    }
                    onError(ResponseCode.ERROR_CODE_500, getApiErrorMsg());
                }else{
                    onRequest(call.request().toString(), null, null);
                    onError(NETWORK_ERROR, getApiErrorMsg());
                }
            }
        } catch (IllegalStateException | NullPointerException | JsonSyntaxException ex) {
             error = ex.toString();
        }
    }

    /**
     * Reports success without a request when the stored refresh is inside the 60 s window.
     * Otherwise it posts the refresh token and device id through the no-token service; a failed
     * call, an unusable body or a non-"200" code triggers one retry, after which the window is
     * checked again against the field and, unless bypassLogin is set, onRefreshTokenFail runs.
     */
    private void refreshToken(String refreshToken) {
        if (System.currentTimeMillis() - lastTimeRefreshTokenSuccess < timeRefreshProduct) {
            onRefreshTokenSuccess();
            return;
        }
        ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdHelper.getDeviceId(App.h.getApplicationContext()))).enqueue(new Callback<ResponseDTO<AuthenData>>() {
            @Override
            public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().getErrorCode() == null) {
                    //try lại
                    if (count < 1) {
                        count++;
                        refreshToken(refreshToken);
                    } else {
                        if (System.currentTimeMillis() - lastTimeRefreshTokenSuccess < timeRefreshProduct) {
                            onRefreshTokenSuccess();
                            return;
                        }

                        if (bypassLogin == 0) {
                            onRefreshTokenFail("");
                        }
                    }
                    return;
                }

                // getErrorCode() is non-null here because the branch above returned when it was
                // null; the comparison ignores case.
                if (response.isSuccessful() && response.body() != null && response.body().getErrorCode().equalsIgnoreCase(ResponseCode.SUCCESS)) {
                    AuthenData authenData = response.body().getResult();
                    // New auth data and the refresh time go to prefs only; the instance field
                    // lastTimeRefreshTokenSuccess picks them up on the next onResponse.
                    AppPrefs.saveAuthenData(App.h.getApplicationContext(), authenData);

                    AppPrefs.setLastRefreshTime(App.h.getApplicationContext(), System.currentTimeMillis());

                    onRefreshTokenSuccess();
                } else {
                    //try lại
                    if (count < 1) {
                        count++;
                        refreshToken(refreshToken);
                    } else {
                        if (System.currentTimeMillis() - lastTimeRefreshTokenSuccess < timeRefreshProduct) {
                            onRefreshTokenSuccess();
                            return;
                        }

                        if (bypassLogin == 0) {
                            onRefreshTokenFail("");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
                // Transport failures use the same single retry, then the same window check and
                // failure hook.
                if (count < 1) {
                    count++;
                    refreshToken(refreshToken);
                } else {
                    if (System.currentTimeMillis() - lastTimeRefreshTokenSuccess < timeRefreshProduct) {
                        onRefreshTokenSuccess();
                        return;
                    }

                    if (bypassLogin == 0) {
                        onRefreshTokenFail("");
                    }
                }
            }
        });
    }

    public void setIsNeedProcess(boolean isNeedProcess) {
        this.isNeedProcess = isNeedProcess;
    }

    public int getBypassLogin() {
        return bypassLogin;
    }

    public void setBypassLogin(int bypassLogin) {
        this.bypassLogin = bypassLogin;
    }

    /**
     * Prefers the API-error text from stored app settings and falls back to the msg_api_error
     * string resource when the settings, their message block or the text is null.
     */
    private String getApiErrorMsg() {
        AppSettings appSettings = AppPrefs.getAppSettings(App.h.getApplicationContext());
        if (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getMessageApiError() != null) {
            return appSettings.getMessage().getMessageApiError();
        }
        return App.h.getString(R.string.msg_api_error);
    }

    public interface ErrorCode {
        String REQUIRE_REGISTER_BY_SMS = "46";
    }

    /**
     * Codes without a case in onResponse's switch, such as CONTENT_NOT_FOUND, FAIL or OTP_INVALID,
     * fall through to onError; ERROR_CODE_500 is reported only from onFailure.
     */
    public interface ResponseCode {

        String UNAUTHORIZED = "401";
        String CONTENT_NOT_FOUND = "404";
        String REFRESH_TOKEN = "412";
        String REGISTER_REQUIRE = "406";
        String CAPTCHA_INVALID = "808";
        String MULTI_ACCOUNT = "207";
        String ACCOUNT_PENDING = "208";
        String LOGIN_LIMITED_DEVICE = "422";
        String LIMITED_REG_DEVICE = "413";
        String LIMITED_REG_DEVICE2 = "428";
        String CODE_MAPPED_ACCOUNT = "202";
        String LIMITED_DEVICE = "403";
        String SUCCESS = "200";
        String FAIL = "201";
        String ON_KICKED_OUT = "451";
        String OTP_INVALID = "233";
        String ERROR_CODE_NOT_MAPPING = "204";
        String ERROR_WRONG_OTP = "205";
        String ERROR_OTP_EXCEED = "423";
        String ERROR_CODE_OVERLOAD = "4291";
        String MAPPING_ACCOUNT = "426";
        String ERROR_CODE_BLOCK = "429";
        String TTL = "ttl";
        String DATA = "data";
        String ERROR_CODE = "errorCode";
        String MESSAGE = "message";
        String ON_REQUEST_UNDEFINED = "444";
        String ERROR_CODE_500 = "500";
    }
}
