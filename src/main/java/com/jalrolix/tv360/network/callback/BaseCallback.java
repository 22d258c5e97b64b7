/*
 * Handles Retrofit results wrapped in a ResponseDTO envelope by routing the envelope's error code
 * to overridable hooks, and refreshes the session when the server asks for it. onResponse loads
 * the last refresh time from AppPrefs, then switches on the code. The refresh-token code leads to
 * the private refreshToken, which calls the token service and ends in onRefreshTokenSuccess, in
 * onRefreshTokenFail, or in a direct player notification. Subclasses must implement onError and
 * onResponse(T). Every other hook does nothing by default, except onRefreshTokenFail, which clears
 * the stored session. The fields count, bypassLogin and lastTimeRefreshTokenSuccess belong to the
 * instance and are shared by all of its refresh attempts.
 */
package com.jalrolix.tv360.network.callback;

import com.seltevo.tv360.R;
import com.google.gson.JsonSyntaxException;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.ConfirmSms;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.ui.download.DownloadService;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.prefs.AppPrefs;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;

import app.analytics.DeviceIdentity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<ResponseDTO<T>> {
    /**
     * Reported when no usable envelope exists: transport failure, non-2xx status, null body, null
     * error code, or an exception thrown while dispatching.
     */
    public static final String NETWORK_ERROR = "999";
    public boolean isNeedProcess = true;

    /**
     * Milliseconds of the last successful refresh. It is loaded from AppPrefs at the start of
     * every onResponse, and refreshToken compares it with timeRefreshProduct to skip or accept a
     * refresh.
     */
    public long lastTimeRefreshTokenSuccess = 0;
    /**
     * When this is non-zero, onRefreshTokenFail is suppressed in the retry-exhausted paths. It
     * does not affect the non-forced expired or kicked-out path, which always calls
     * onRefreshTokenFail.
     */
    public int bypassLogin = 0;

    public BaseCallback() {
    }

    /**
     * Counts refresh retries. This code only increments it and retries only while it is below 1,
     * so one instance makes at most one refresh retry in its lifetime.
     */
    public int count = 0;

    /**
     * Prefers the API error text from the stored AppSettings and falls back to the string resource
     * when the settings, their message block or the text is null.
     */
    private String getApiErrorMsg() {
        AppSettings setting = AppPrefs.getAppSettings(App.instance.getApplicationContext());
        if (setting != null && setting.getMessage() != null && setting.getMessage().getMessageApiError() != null) {
            return setting.getMessage().getMessageApiError();
        } else {
            return App.instance.getString(R.string.msg_api_error);
        }
    }

    public int getBypassLogin() {
        return bypassLogin;
    }

    public void setBypassLogin(int bypassLogin) {
        this.bypassLogin = bypassLogin;
    }

    public void setIsNeedProcess(boolean isNeedProcess) {
        this.isNeedProcess = isNeedProcess;
    }

    /**
     * Returns false here and is not read anywhere in this class.
     */
    public boolean isExecuteAfterRefreshToken() {
        return false;
    }

    public int timeRefreshDebug = 3000;
    /**
     * Freshness window in milliseconds. For example, if the last refresh was at t and the check
     * runs at t+45000, then 45000 < 60000, so success is reported with no network call.
     * timeRefreshDebug is not read in this class.
     */
    public int timeRefreshProduct = 60000;

    /**
     * isForceRequest is false only for watch-log and ads-tracking calls. isGetLink tells it to
     * notify MiniPlayManager on expiry. A recent refresh short-circuits to success before any
     * request is sent.
     */
    private void refreshToken(final String refreshToken, final boolean isForceRequest, final boolean isGetLink) {
        long currentTime = System.currentTimeMillis();
        // A token refreshed within the last interval is treated as still valid
        if (currentTime - lastTimeRefreshTokenSuccess < timeRefreshProduct) {
            onRefreshTokenSuccess();
            return;
        }

        // Goes through the service without a token. The body carries the stored refresh token and
        // the device DRM id.
        ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()))).enqueue(new Callback<ResponseDTO<AuthenData>>() {
            @Override
            public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
                // Requires a 2xx status, a body and a non-null error code. Anything else falls to
                // the retry branch further down.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getErrorCode() != null) {
                    if (response.isSuccessful() && response.body() != null && response.body().getErrorCode().equalsIgnoreCase(ResponseCode.SUCCESS)) {
                        AuthenData data = response.body().getResult();
                        // Tokens and the refresh time are saved before the success hook runs, so
                        // anything that reads AppPrefs afterwards sees the new values.
                        AppPrefs.saveTokens(App.instance.getApplicationContext(), data);
                       AppPrefs.saveLastRefreshTime(App.instance.getApplicationContext(), System.currentTimeMillis());
                        onRefreshTokenSuccess();


                    } else {
                        // Non-forced calls are watch-log or ads tracking. For those, the caller
                        // always passes isGetLink as true, so the player is told whenever the
                        // token is expired or the user was kicked out.
                        if (!isForceRequest) {
                            if (response.isSuccessful() && response.body() != null && (response.body().getErrorCode().equalsIgnoreCase(ResponseCode.REFRESH_TOKEN_EXPIRE) || response.body().getErrorCode().equalsIgnoreCase(ResponseCode.ON_KICKED_OUT))) {
                                String message = "";
                                onRefreshTokenFail(message);
                                if (isGetLink && MiniPlayManager.getInstance() != null) {
                                    MiniPlayManager.getInstance().onTokenExpired(true);
                                }
                            } else {
                                // For any other code, success is reported only inside the
                                // freshness window. Otherwise no hook runs and the original
                                // request is not resumed.
                                long current = System.currentTimeMillis();
                                if (current - lastTimeRefreshTokenSuccess < (timeRefreshProduct)) {
                                    onRefreshTokenSuccess();
                                }
                            }
                        } else {//isforcerequest
                            // For a forced get-link request with an expired token, the session is
                            // cleared and the player is notified directly, without calling
                            // onRefreshTokenFail.
                            if (isGetLink && response.isSuccessful() && response.body() != null && response.body().getErrorCode().equalsIgnoreCase(ResponseCode.REFRESH_TOKEN_EXPIRE)) {
                                AppPrefs.backupAndClear(App.instance.getApplicationContext());
                                if (MiniPlayManager.getInstance() != null) {
                                    MiniPlayManager.getInstance().onTokenExpired(true);
                                }
                            } else {
                                // The recursive call reuses the same arguments and first re-checks
                                // the freshness window, so a refresh that another path saved
                                // meanwhile counts as success.
                                if (count < 1) {
                                    count++;
                                    refreshToken(refreshToken, isForceRequest, isGetLink);
                                } else {
                                    // Once the single retry is used, the result depends on timing:
                                    // success inside the window, otherwise failure unless
                                    // bypassLogin is set.
                                    long current = System.currentTimeMillis();
                                    if (current - lastTimeRefreshTokenSuccess < (timeRefreshProduct)) {
                                        onRefreshTokenSuccess();
                                    } else if (bypassLogin == 0) {
                                        onRefreshTokenFail("");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // For a non-2xx status, a missing body or a missing code, only forced requests
                    // retry. A non-forced request does nothing here and does not consume the
                    // retry.
                    if (count < 1) {
                        if (isForceRequest) {
                            count++;
                            refreshToken(refreshToken, isForceRequest, isGetLink);
                        }
                    } else {
                        // Reached only after the retry was consumed. Non-forced requests never
                        // call the fail hook on this path.
                        long current = System.currentTimeMillis();
                        if (current - lastTimeRefreshTokenSuccess < (timeRefreshProduct)) {
                            onRefreshTokenSuccess();
                        } else if (isForceRequest) {
                            if (bypassLogin == 0) {
                                onRefreshTokenFail("");
                            }
                        }
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {

                // count is consumed even when the request is non-forced, so a later forced refresh
                // on the same instance gets no retry.
                if (count < 1) {
                    count++;
                    if (isForceRequest) {
                        refreshToken(refreshToken, isForceRequest, isGetLink);
                    }
                } else {
                    long current = System.currentTimeMillis();
                    if (current - lastTimeRefreshTokenSuccess < (timeRefreshProduct)) {
                        onRefreshTokenSuccess();
                    } else if (bypassLogin == 0) {
                        if (isForceRequest) {
                            onRefreshTokenFail("");
                        }
                    }
                }
            }
        });
    }


    /**
     * Called when a refresh succeeds or the previous one is still within timeRefreshProduct. It
     * does nothing by default.
     */
    public void onRefreshTokenSuccess() {
    }

    /**
     * Called instead of a refresh when the refresh-token code arrives on the get-setting request.
     */
    public void onRefreshTokenGetSettingSplash() {
    }

    /**
     * The default clears the stored session. An override that does not call super keeps the
     * session.
     */
    public void onRefreshTokenFail(String msg) {
        AppPrefs.backupAndClear(App.instance.getApplicationContext());
    }

    /**
     * A get-link call in the ext zone counts toward HomeBoxActivity's get-link failure counter and
     * is reported as 500. Any other call is logged through onRequest with alarmIncrease set to
     * true and is reported as NETWORK_ERROR.
     */
    @Override
    public void onFailure(Call<ResponseDTO<T>> call, Throwable t) {

        t.toString();
        try {
            if (call.request() != null) {
                // The checks match on the request's toString text, which includes its URL.
                if (ServiceBuilder.checkZoneExtContents(call.request().toString())
                        && call.request().toString().contains("get-link")) {
                    HomeBoxActivity.instance.getLinkFailCount++;
                    onError(ResponseCode.ERROR_CODE_500, getApiErrorMsg());
                } else {
                    onRequest(call.request().toString(), null, null, null, true);
                    onError(NETWORK_ERROR, getApiErrorMsg());
                }
            } else {
                onError(NETWORK_ERROR, getApiErrorMsg());
            }
        } catch (IllegalStateException | NullPointerException | JsonSyntaxException ex) {
            onError(NETWORK_ERROR, getApiErrorMsg());
            ex.toString();
        }
    }

    @Override
    public void onResponse(Call<ResponseDTO<T>> call, Response<ResponseDTO<T>> response) {
        String errCode = NETWORK_ERROR;
        String errMsg = "";
        ResponseDTO<T> serverResp = null;

        // Any response to a get-link call resets the failure counter, whatever its error code.
        if (ServiceBuilder.checkZoneExtContents(call.request().toString())
                && call.request().toString().contains("get-link")) {
            if (HomeBoxActivity.instance != null) {
                HomeBoxActivity.instance.getLinkFailCount = 0;
            }
        }

        lastTimeRefreshTokenSuccess = AppPrefs.getLastRefreshTokenTime(App.instance.getApplicationContext());
        try {
            // The body is read only on 2xx. A non-2xx response leaves serverResp null and is
            // reported as NETWORK_ERROR, whatever status the server sent.
            if (response.isSuccessful()) {
                serverResp = response.body();
            }
            if (response.isSuccessful() && serverResp != null) {
                errCode = serverResp.getErrorCode();
                errMsg = serverResp.getMessage();
            }

            // This check also keeps the switch below from receiving a null string.
            if (serverResp == null || serverResp.getErrorCode() == null) {
                onError(NETWORK_ERROR, getApiErrorMsg());
                return;
            }
            switch (errCode) {
                case ResponseCode.SUCCESS:
                    // On success, the result is delivered first, then the message, then the
                    // request log with alarmIncrease set to false.
                    onResponse(serverResp.getResult());
                    onMessage(errMsg);
                    if (call.request() != null) {
                        onRequest(call.request().toString(), response.code() + "", serverResp.getErrorCode(), errMsg, false);
                    }
                    break;

                case ResponseCode.CAPTCHA_INVALID:
                case ResponseCode.REGISTER_REQUIRE:
                    getAndShowCaptcha(errMsg);
                    break;

                case ResponseCode.UNAUTHORIZED:
                    onRequireLogin(serverResp.getMessage());
                    break;

                // get-setting only triggers the splash hook. Watch-log and ads calls refresh
                // without forcing. All other calls force the refresh. For example, a
                // public/v1/composite/get-link call leads to refreshToken(token, true, true).
                case ResponseCode.REFRESH_TOKEN:
                    String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                    if (call.request().toString().contains("public/v1/common/get-setting")) {
                        onRefreshTokenGetSettingSplash();
                    } else if (call.request().toString().contains("public/v1/log/watchlog")
                            || call.request().toString().contains("public/v1/tracking/ads")) {
                        refreshToken(refreshToken, false, call.request().toString().contains("public/v1/log/watchlog")
                                || call.request().toString().contains("public/v1/tracking/ads"));
                    } else {
                        refreshToken(refreshToken, true, call.request().toString().contains("public/v1/composite/get-link"));
                    }

                    break;
                case ResponseCode.ERROR_CODE_NOT_MAPPING:
                    onNotMappingAccount(errMsg);
                    break;
                case ResponseCode.CODE_MAPPED_ACCOUNT:
                    // Only the package-group detail request hands the result to the hook as well.
                    if (call.request().toString().contains("api/v1/sub/get-detail-package-group")) {
                        onMappedAccount(errMsg, serverResp.getResult());
                    } else {
                        onMappedAccount(errMsg);
                    }
                    break;
                case ResponseCode.ERROR_WRONG_OTP: {
                    onWrongOtp(errMsg);
                    break;
                }
                case ResponseCode.LIMITED_DEVICE: {
                    onLimitedDevice(errMsg);
                    break;
                }
                case ResponseCode.LIMITED_REG_DEVICE: {
                    onLimitedRegDevice(errMsg, serverResp.getResult());
                    break;
                }
                // Both device-limit codes go to the same hook with the result.
                case ResponseCode.LIMITED_REG_DEVICE2: {
                    onLimitedRegDevice(errMsg, serverResp.getResult());
                    break;
                }
                case ResponseCode.ERROR_OTP_EXCEED:
                    onOtpExeed(errMsg);
                    break;

                case ResponseCode.MAPPING_ACCOUNT:
                    onMappingAccount(errMsg);
                    break;

                case ResponseCode.LOGIN_LIMITED_DEVICE:
                    onLoginLimitedDevice(errMsg, serverResp.getResult());
                    break;

                case ResponseCode.ACCOUNT_PENDING:
                    onAccountPendding(serverResp.getResult(), errMsg);
                    break;

                case ResponseCode.ON_REQUEST_UNDEFINED:
                    onResquestUndefined(errMsg);
                    break;
                case ResponseCode.MULTI_ACCOUNT:
                    onMultiAccount(serverResp.getResult(), errMsg);
                    break;
                // Downloads are stopped before the get-setting check, so a kick-out on that
                // request stops downloads and does nothing more.
                case ResponseCode.ON_KICKED_OUT:
                    if (DownloadService.instance != null) {
                        DownloadService.instance.stopAndClear();
                    }
                    if (call.request().toString().contains("get-setting")) {
                        break;
                    }
                    if (HomeBoxActivity.instance != null) {
                        HomeBoxActivity.instance.closeDownloadContent();
                        HomeBoxActivity.instance.setPendingState(errMsg, true);
                        DialogUtils.dismissProgress();
                    }

                    // When a mini player exists, the session is cleared without checking the
                    // logged-in state. Without one, it is cleared and the user is redirected only
                    // if logged in.
                    if (MiniPlayManager.getInstance() != null) {
                        AppPrefs.backupAndClear(App.instance.getApplicationContext());
                        MiniPlayManager.getInstance().onKickedOut();
                    } else {
                        if (AppPrefs.isLoggedIn(App.instance.getApplicationContext())) {
                            AppPrefs.backupAndClear(App.instance.getApplicationContext());
                            LoginRedirect.redirectToLogin(HomeBoxActivity.instance);
                            HomeBoxActivity.instance.fetchWiinInfo();
                        }
                    }
                    break;

                // Settings are reloaded before the error is reported.
                case ResponseCode.ERROR_CODE_554:
                    HomeBoxActivity.instance.loadSettings(false);
                    onError(serverResp.getErrorCode(), errMsg);
                    break;

                // Any code without its own case, such as the 429 or 404 constants, ends here.
                default:
                    onError(serverResp.getErrorCode(), errMsg);
                    break;
            }
        } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
            ex.toString();
            try {
                onError(NETWORK_ERROR, getApiErrorMsg());
                if (call.request() != null) {
                    onRequest(call.request().toString(), response.code() + "", serverResp == null ? NETWORK_ERROR : serverResp.getErrorCode(), errMsg, true);
                }
            } catch (IllegalStateException | NullPointerException | JsonSyntaxException ex2) {
                onError(NETWORK_ERROR, getApiErrorMsg());
                ex.toString();
            }
        }

        return;
    }

    public abstract void onError(String errorCode, String msg);

    public abstract void onResponse(T body);

    /**
     * These hooks do nothing by default, so a code routed to a hook that is not overridden
     * produces no onError call.
     */
    public void onRequireLogin(String msg) {
    }

    public void onWrongOtp(String msg) {
    }

    public void onLimitedDevice(String msg) {
    }

    public void onLimitedRegDevice(String msg, T result) {
    }

    public void onLoginLimitedDevice(String msg, T result) {
    }

    public void onMappedAccount(String msg) {
    }

    public void onMappingAccount(String msg) {
    }

    public void onAccountPendding(T result, String msg) {
    }

    public void onMultiAccount(T result, String msg) {
    }

    public void onNotMappingAccount(String msg) {
    }

    public void onMappedAccount(String msg, T results) {
    }

    public void onOtpExeed(String msg) {
    }

    public void onResquestUndefined(String msg) {
    }

    /**
     * onGetInfo, onKickedOut and needConfirmSMS are never called from this class.
     */
    public void onGetInfo(String msg) {
    }

    public void onKickedOut() {
    }

    public void needConfirmSMS(ConfirmSms confirmSMS, String message) {
    }

    public void getAndShowCaptcha(String message) {
    }

    public void onMessage(String msg) {
    }

    /**
     * These strings are compared against the envelope's error code. TTL, ERROR_CODE, MESSAGE,
     * DATA, FAIL, OTP_INVALID and the block and overload constants have no case in the switch.
     */
    public interface ResponseCode {
        String SUCCESS = "200";
        String TTL = "ttl";
        String ERROR_CODE = "errorCode";
        String MESSAGE = "message";
        String ERROR_CODE_500 = "500";
        String ERROR_CODE_554 = "554";
        String DATA = "data";
        String FAIL = "201";
        String CODE_MAPPED_ACCOUNT = "202";
        String ERROR_CODE_BLOCK = "429";
        String ERROR_CODE_OVERLOAD = "4291";
        String REGISTER_REQUIRE = "406";
        String ERROR_CODE_NOT_MAPPING = "204";
        String ERROR_WRONG_OTP = "205";
        String LIMITED_DEVICE = "403";
        String LIMITED_REG_DEVICE = "413";
        String LIMITED_REG_DEVICE2 = "428";
        String LOGIN_LIMITED_DEVICE = "422";
        String UNAUTHORIZED = "401";
        String REFRESH_TOKEN = "412";
        String CAPTCHA_INVALID = "808";
        String ERROR_OTP_EXCEED = "423";
        String MAPPING_ACCOUNT = "426";
        String OTP_INVALID = "233";
        String ACCOUNT_PENDING = "208";
        String REFRESH_TOKEN_EXPIRE = "417";
        String ON_REQUEST_UNDEFINED = "444";
        String ON_KICKED_OUT = "451";
        String CONTENT_NOT_FOUND = "404";
        String MULTI_ACCOUNT = "207";
    }

    /**
     * Not referenced in this class.
     */
    public interface ErrorCode {
        String REQUIRE_REGISTER_BY_SMS = "46";
    }


    /**
     * alarmIncrease is true on failure paths and false on success. The status code is null for
     * transport failures.
     */
    public void onRequest(String url, String statusCode, String errorCode, String message, boolean alarmIncrease) {
    }

}
