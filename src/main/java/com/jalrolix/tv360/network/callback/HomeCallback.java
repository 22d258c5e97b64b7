/*
 * Routes HomeBox replies to subclass hooks by body code, and adds an onRequest hook that reports
 * each call with its outcome. SUCCESS goes to onResponse and then onRequest; UNAUTHORIZED goes to
 * onRequireLogin; other unknown codes go to onError. REFRESH_TOKEN calls refreshToken, which skips
 * the network when a refresh was stored less than timeRefreshProduct ms ago, and otherwise posts
 * the refresh token with the device DRM id, retrying once. ON_KICKED_OUT stops downloads, puts the
 * home screen into a pending state and clears the stored session. lastTimeRefreshTokenSuccess is
 * reloaded on each reply, while count is kept for the lifetime of one instance.
 */
package com.jalrolix.tv360.network.callback;

import com.seltevo.tv360.R;
import com.google.gson.JsonSyntaxException;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.ui.download.DownloadService;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.analytics.DeviceIdentity;

import app.helper.DialogUtils;

import app.prefs.AppPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HomeCallback implements Callback<HomeBox> {

    public static final String NETWORK_ERROR = "999";
    /**
     * Copy of the stored last-refresh time, reloaded at the top of each onResponse; refreshToken
     * compares against this copy, not against preferences.
     */
    public long lastTimeRefreshTokenSuccess = 0L;
    /**
     * Retry counter for refreshToken; it is only ever incremented here, so once it reaches 1 later
     * refreshes through this instance get no retry.
     */
    public int count = 0;


    @Override
    public void onResponse(Call<HomeBox> call, Response<HomeBox> response) {
        lastTimeRefreshTokenSuccess = AppPrefs.getLastRefreshTokenTime(App.instance.getApplicationContext());
        HomeBox body = null;
        String responseCode = NETWORK_ERROR;
        String message = "";
        // A non-null body with a null code leaves responseCode null, which then reaches the switch
        // below.
        if (response.isSuccessful() && response.body() != null) {
            body = response.body();
            responseCode = body.getErrorCode();
            message = body.getMessage();
        }

        try {
            // Check body
            if (body == null) {
                onError(NETWORK_ERROR, getApiErrorMsg());
                return;
            }

            if (ResponseCode.SUCCESS.equals(responseCode)) {
                onResponse(body);
                // onRequest runs after onResponse and gets the request text, the HTTP status as
                // text, the body code and message, with isError false.
                if (call.request() != null)
                    onRequest(call.request().toString(), "" + response.code(), body.getErrorCode(), message, false);
                return;
            }

            // Switching directly on the body code means a null code throws NullPointerException,
            // which the catch below turns into onError(NETWORK_ERROR, ...) followed by an error
            // onRequest.
            switch (body.getErrorCode()) {
                case ResponseCode.UNAUTHORIZED:
                    onRequireLogin(body.getMessage());
                    break;
                case ResponseCode.REFRESH_TOKEN:
                    // Refresh token if require
                    String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                    // The refresh outcome arrives later on its own callback; nothing else is
                    // reported for this reply.
                    refreshToken(refreshToken);
                    break;
                case ResponseCode.ON_KICKED_OUT:
                    // Each singleton may be absent, so each is null-checked; session data is
                    // cleared whenever the mini player exists, otherwise only if the user is
                    // logged in.
                    if (DownloadService.instance != null) {
                        DownloadService.instance.stopAndClear();
                    }
                    if (HomeBoxActivity.instance != null) {
                        // The server message is shown through the home screen's pending state, and
                        // the progress dialog is dismissed only when that screen exists.
                        HomeBoxActivity.instance.setPendingState(message, true);
                        DialogUtils.dismissProgress();
                    }
                    if (MiniPlayManager.getInstance() != null) {
                        AppPrefs.backupAndClear(App.instance.getApplicationContext());
                        MiniPlayManager.getInstance().dismiss();
                    } else {
                        if (AppPrefs.isLoggedIn(App.instance.getApplicationContext()))
                            AppPrefs.backupAndClear(App.instance.getApplicationContext());
                    }
                    break;
                default:
                    onError(responseCode, message);
                    break;
            }

        } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
            ex.toString();
            try {
                onError(NETWORK_ERROR, getApiErrorMsg());
                if (call != null && call.request() != null)
                    onRequest(call.request().toString(), "" + response.code(), (body == null) ? NETWORK_ERROR : body.getErrorCode(), message, true);

            } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
                // If onError or onRequest throws again, onError is called once more with the same
                // arguments, and anything that call throws propagates.
                onError(NETWORK_ERROR, getApiErrorMsg());
                e.toString();
            }
        }
    }

    @Override
    public void onFailure(Call<HomeBox> call, Throwable t) {
        t.toString();
        try {
            onError(NETWORK_ERROR, getApiErrorMsg());

            // The status, code and message are null because no reply arrived; an exception here
            // leads to a second onError call from the catch.
            if (call.request() != null)
                onRequest(call.request().toString(), null, null, null, true);

        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            onError(NETWORK_ERROR, getApiErrorMsg());
            e.toString();

        }
    }

    public void onRequireLogin(String message) {

    }

    /**
     * Empty by default; isError is true for caught exceptions and transport failures and false
     * only on the SUCCESS path.
     */
    public void onRequest(String requestBody, String httpCode, String responseCode, String responseMessage, boolean isError) {

    }

    /**
     * Default ends the local session through AppPrefs.backupAndClear.
     */
    public void onRefreshTokenFail(String message) {
        AppPrefs.backupAndClear(App.instance.getApplicationContext());
    }


    /**
     * Only timeRefreshProduct is read in this class; it is the window in ms during which a stored
     * refresh counts as still fresh.
     */
    public int timeRefreshDebug = 3000;
    public int timeRefreshProduct = 60000;

    /**
     * Example: last success stored at 100000 ms and a refresh code arriving at 130000 ms gives
     * 30000 < 60000, so onRefreshTokenSuccess runs with no network call. The same check runs again
     * on each retry.
     */
    private void refreshToken(String refreshToken) {
        if (System.currentTimeMillis() - lastTimeRefreshTokenSuccess < timeRefreshProduct) {
            onRefreshTokenSuccess();
            return;
        }

        // Uses getsServiceNoToken() rather than getService() and posts a RefreshTokenBody holding
        // the refresh token and the DRM id from DeviceIdentity.
        Call<ResponseDTO<AuthenData>> refreshCall = ServiceBuilder.getsServiceNoToken()
                .refreshToken(new RefreshTokenBody(refreshToken, DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext())));

        refreshCall.enqueue(new Callback<ResponseDTO<AuthenData>>() {
            @Override
            public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getErrorCode() != null) {
                    ResponseDTO<AuthenData> dataResponse = response.body();

                    if (response.isSuccessful() && response.body() != null && dataResponse.getErrorCode().equalsIgnoreCase(HomeCallback.ResponseCode.SUCCESS)) {
                        AuthenData authenData = response.body().getResult();

                        // Tokens and time are stored before onRefreshTokenSuccess so a retried
                        // request can use them; the lastTimeRefreshTokenSuccess field itself
                        // changes only on the next onResponse of this instance.
                        AppPrefs.saveTokens(App.instance.getApplicationContext(), authenData);
                        AppPrefs.saveLastRefreshTime(App.instance.getApplicationContext(), System.currentTimeMillis());

                        onRefreshTokenSuccess();
                    } else {
                        // On the first non-SUCCESS reply count goes from 0 to 1 and the same token
                        // is sent again; a second failure succeeds only if the time window still
                        // holds, otherwise onRefreshTokenFail ends the session.
                        if (count < 1) {//call lai refresh token more time
                            count++;
                            refreshToken(refreshToken);
                        } else {
                            if (System.currentTimeMillis() - lastTimeRefreshTokenSuccess < timeRefreshProduct) {
                                onRefreshTokenSuccess();
                                return;
                            }
                            onRefreshTokenFail("");
                        }
                    }
                } else {
                    // A missing or codeless reply follows the same one-retry-then-window rule as a
                    // non-SUCCESS code.
                    if (count < 1) {//call lai refresh token more time
                        count++;
                        refreshToken(refreshToken);
                    } else {
                        if (System.currentTimeMillis() - lastTimeRefreshTokenSuccess < timeRefreshProduct) {
                            onRefreshTokenSuccess();
                            return;
                        }
                        onRefreshTokenFail("");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
                // Transport failures also get one retry before the window check and logout.
                if (count < 1) {//call lai refresh token more time
                    count++;
                    refreshToken(refreshToken);
                } else {
                    if (System.currentTimeMillis() - lastTimeRefreshTokenSuccess < timeRefreshProduct) {
                        onRefreshTokenSuccess();
                        return;
                    }
                    onRefreshTokenFail("");
                }
            }
        });
    }

    /**
     * Not read in this class; refreshToken calls onRefreshTokenSuccess on every SUCCESS reply.
     */
    public boolean isExecuteAfterRefreshToken() {
        return true;
    }

    public abstract void onResponse(HomeBox body);

    /**
     * Empty by default, unlike the abstract hook in FollowCallback; subclasses override it to
     * repeat their request.
     */
    public void onRefreshTokenSuccess() {

    }

    public abstract void onError(String responseCode, String message);

    /**
     * REFRESH_TOKEN is "412" here but "403" in FollowCallback and HomeLoadMoreCallback, so the
     * same body code is routed differently depending on the callback class.
     */
    public interface ResponseCode {
        String REFRESH_TOKEN = "412";
        String UNAUTHORIZED = "401";
        String ON_KICKED_OUT = "451";
        String SUCCESS = "200";
        String FAIL = "201";
        String CAPTCHA_REQUIRE = "800";
        String CAPTCHA_INVALID = "808";
        String OTP_INVALID = "233";
    }

    /**
     * Prefers the API-error text from stored AppSettings and falls back to the bundled
     * msg_api_error string when the settings, their message block or the text is null.
     */
    private String getApiErrorMsg() {
        AppSettings appSettings = AppPrefs.getAppSettings(App.instance.getApplicationContext());
        if (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getMessageApiError() != null) {
            return appSettings.getMessage().getMessageApiError();
        }
        return App.instance.getString(R.string.msg_api_error);
    }
}
