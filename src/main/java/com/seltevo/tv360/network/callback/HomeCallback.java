/*
 * Routes a Retrofit HomeBox reply by the error code in its body and adds kick-out handling,
 * request reporting and a throttled token refresh with one retry. A missing body or a transport
 * failure goes to onError with NETWORK_ERROR and an API error message. Code "200" goes to
 * onResponse(body) and then to onRequest. Code "401" asks for login, "412" calls refreshToken and
 * "451" clears the session. The instance keeps shared state across calls:
 * lastTimeRefreshTokenSuccess is reloaded from AppPrefs on each reply, and count limits refresh
 * retries for the whole lifetime of the instance.
 */
package com.seltevo.tv360.network.callback;

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.network.dto.HomeBox;
import com.seltevo.tv360.network.dto.RefreshTokenBody;
import com.seltevo.tv360.network.dto.ResponseDTO;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;
import com.google.gson.JsonSyntaxException;

import prefs.AppPrefs;

import device.DeviceIdHelper;

import dialog.DialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HomeCallback implements Callback<HomeBox> {

    public static final String NETWORK_ERROR = "999";
    /**
     * Epoch milliseconds of the last saved refresh. It is reloaded from AppPrefs at the start of
     * each onResponse and again before each final retry decision, and is 0 until first loaded.
     */
    public long lastTimeRefreshTokenSuccess = 0;
    /**
     * Refresh retry counter, incremented only while below 1 and never reset in this class. After
     * one retry has happened on an instance, later failures skip straight to the time check.
     */
    public int count = 0;
    public int timeRefreshDebug = 3000;
    /**
     * A window of 60,000 ms: a refresh saved within it counts as success without calling the
     * server.
     */
    public int timeRefreshProduct = 1000 * 60;

    public abstract void onResponse(HomeBox body);

    public abstract void onError(String errorCode, String errMsg);

    public void onRefreshTokenFail(String msg) {
        AppPrefs.clearSession(App.instance.getApplicationContext());
    }

    public void onRefreshTokenSuccess() {
    }

    public boolean isExecuteAfterRefreshToken() {
        return true;
    }


    /**
     * Reporting hook that receives the request string, the HTTP status as text and the body code;
     * the last two are null after a transport failure. It is empty by default.
     */
    public void onRequest(String errorUrl, String statusCode, String errorCode) {

    }

    public void onRequireLogin(String msg) {
    }

    /**
     * Uses the API error text from the stored AppSettings only when the settings, their message
     * object and that text are all non-null; otherwise it falls back to the bundled msg_api_error
     * string.
     */
    private String getApiErrorMsg() {
        AppSettings appSetting = AppPrefs.getAppSettings(App.instance.getApplicationContext());
        if (appSetting != null && appSetting.getMessage() != null && appSetting.getMessage().getMessageApiError() != null)
            return appSetting.getMessage().getMessageApiError();
        return App.instance.getString(R.string.msg_api_error);
    }

    @Override
    public void onFailure(Call<HomeBox> call, Throwable t) {
        t.toString();
        try {
            onError(NETWORK_ERROR, getApiErrorMsg());
            // onRequest runs after onError, so it is skipped if onError throws one of the caught
            // exceptions.
            if (call.request() != null) {
                onRequest(call.request().toString(), null, null);
            }
        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            e.toString();
        }
    }

    @Override
    public void onResponse(Call<HomeBox> call, Response<HomeBox> response) {
        String url = call.request().toString();

        HomeBox body = null;
        // The time is reloaded on every reply, so the throttle in refreshToken sees refresh times
        // saved by any HomeCallback through AppPrefs.
        lastTimeRefreshTokenSuccess = AppPrefs.getRefreshTokenTime(App.instance.getApplicationContext());
        String errCode = NETWORK_ERROR;
        String errMsg = "";
        if (response.isSuccessful()) {
            body = response.body();
            if (body != null) {
                errCode = body.getErrorCode();
                errMsg = body.getMessage();
            }
        }
        try {
            if (body == null) {
                onError(NETWORK_ERROR, getApiErrorMsg());
            } else {
                if (ResponseCode.SUCCESS.equals(errCode)) {
                    onResponse(body);
                    if (call.request() != null) {
                        // Only the success path reports to onRequest here; for example, a 200
                        // reply sends status "200" with code "200". The 401, 412, 451 and default
                        // branches do not report.
                        onRequest(call.request().toString(), response.code() + "", body.getErrorCode());
                    }
                } else {
                    // A null code makes this switch throw NullPointerException, and the catch
                    // below turns that into a NETWORK_ERROR report.
                    switch (body.getErrorCode()) {
                        case ResponseCode.UNAUTHORIZED:
                            onRequireLogin(body.getMessage());
                            break;
                        case ResponseCode.REFRESH_TOKEN:
                            String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                            refreshToken(refreshToken);
                            break;
                        // For 451, an existing home screen gets the server message as its playback
                        // state and dialogs are hidden. The session is cleared whenever a mini
                        // player instance exists, and otherwise only if the user is logged in.
                        case ResponseCode.ON_KICKED_OUT:
                            HomeBoxActivity activity = HomeBoxActivity.instance;
                            if (activity != null) {
                                activity.setPlaybackState(errMsg, true);
                                DialogHelper.hideDialog();
                            }
                            if (MiniPlayManager.getInstance() != null) {
                                AppPrefs.clearSession(App.instance.getApplicationContext());
                                MiniPlayManager.getInstance().closeMiniPlay();
                            } else if (AppPrefs.isLoggedIn(App.instance.getApplicationContext())) {
                                AppPrefs.clearSession(App.instance.getApplicationContext());
                            }
                            break;
                        default:
                            onError(errCode, errMsg);
                            break;
                    }
                }
            }
        } catch (IllegalStateException | JsonSyntaxException | NullPointerException e) {
            // Any of the three exceptions from the branches above is reported again as
            // NETWORK_ERROR with the API message, and onRequest receives the body code, or
            // NETWORK_ERROR when there is no body.
            e.toString();
            try {
                onError(NETWORK_ERROR, getApiErrorMsg());
                if (call.request() != null) {
                    onRequest(call.request().toString(), response.code() + "", body != null ? body.getErrorCode() : NETWORK_ERROR);
                }
            } catch (IllegalStateException | NullPointerException | JsonSyntaxException e2) {
                e.toString();
            }
        }
    }

    /**
     * Skips the server when a refresh was saved less than timeRefreshProduct ago. For example, a
     * save 30,000 ms ago gives 30000 < 60000, so onRefreshTokenSuccess runs at once, while a save
     * 90,000 ms ago calls the refresh endpoint. On failure it retries once and then re-checks the
     * stored time to choose between the success and failure hooks.
     */
    private void refreshToken(String refreshToken) {

        boolean needExe = false;
        if (System.currentTimeMillis() - lastTimeRefreshTokenSuccess < timeRefreshProduct) {
            needExe = true;
        }
        if (needExe) {
            onRefreshTokenSuccess();
        } else {
            // Uses the token-free service and sends the stored refresh token together with this
            // device's id.
            ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()))).enqueue(new Callback<ResponseDTO<AuthenData>>() {
                @Override
                public void onResponse(Call<ResponseDTO<AuthenData>> call1, Response<ResponseDTO<AuthenData>> response1) {
                    if (response1 != null && response1.isSuccessful() && response1.body() != null && response1.body().getErrorCode() != null) {
                        // On success, the auth data is updated and the current time is saved,
                        // which opens a 60-second window in which later refreshToken calls skip
                        // the server.
                        if (response1.isSuccessful() && response1.body() != null && response1.body().getErrorCode().equalsIgnoreCase(ResponseCode.SUCCESS)) {
                            final AuthenData result = response1.body().getResult();
                            AppPrefs.updateAuthenData(App.instance.getApplicationContext(), result);
                            AppPrefs.saveRefreshTokenTime(App.instance.getApplicationContext(), System.currentTimeMillis());
                            onRefreshTokenSuccess();
                        } else {
                            // Example: with count at 0, count becomes 1 and the same refresh token
                            // is sent again; on the next failure count is 1, so the fallback below
                            // runs.
                            if (count < 1) {
                                count += 1;
                                refreshToken(refreshToken);
                            } else {
                                // Reloads the saved time before this check, so a refresh saved
                                // by another instance also counts.
                                lastTimeRefreshTokenSuccess = AppPrefs.getRefreshTokenTime(App.instance.getApplicationContext());
                                if (System.currentTimeMillis() - lastTimeRefreshTokenSuccess < timeRefreshProduct) {
                                    onRefreshTokenSuccess();
                                } else
                                    onRefreshTokenFail("");
                            }
                        }
                    } else {
                        // A reply with an HTTP error, an empty body or a null code takes the same
                        // retry-then-fallback path, and onRefreshTokenFail receives an empty
                        // message.
                        if (count < 1) {
                            count += 1;
                            refreshToken(refreshToken);
                        } else {
                            lastTimeRefreshTokenSuccess = AppPrefs.getRefreshTokenTime(App.instance.getApplicationContext());
                            if (System.currentTimeMillis() - lastTimeRefreshTokenSuccess < timeRefreshProduct) {
                                onRefreshTokenSuccess();
                            } else
                                onRefreshTokenFail("");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDTO<AuthenData>> call1, Throwable t) {
                    // A transport failure also retries once and then falls back to the stored-time
                    // check.
                    if (count < 1) {
                        count += 1;
                        refreshToken(refreshToken);
                    } else {
                        lastTimeRefreshTokenSuccess = AppPrefs.getRefreshTokenTime(App.instance.getApplicationContext());
                        if (System.currentTimeMillis() - lastTimeRefreshTokenSuccess < timeRefreshProduct) {
                            onRefreshTokenSuccess();
                        } else
                            onRefreshTokenFail("");
                    }
                }
            });
        }

    }

    /**
     * Codes for this class: refresh is "412" and kick-out is "451", unlike the "403" refresh code
     * in FollowCallback and HomeLoadMoreCallback.
     */
    public interface ResponseCode {
        String SUCCESS = "200";
        String FAIL = "201";
        String UNAUTHORIZED = "401";
        String ON_KICKED_OUT = "451";
        String REFRESH_TOKEN = "412";
        String OTP_INVALID = "233";
        String CAPTCHA_REQUIRE = "800";
        String CAPTCHA_INVALID = "808";
    }
}
