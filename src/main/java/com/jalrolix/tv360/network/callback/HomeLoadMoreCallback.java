/*
 * Routes a HomeBoxLoadMore reply to subclass hooks using the code from getResponseCode(), in the
 * same way as FollowCallback does for HomeBox. A non-2xx status, a null body or a transport
 * failure becomes onError with NETWORK_ERROR and the server-error string. SUCCESS goes to
 * onResponse, UNAUTHORIZED to onRequireLogin, and other codes to onError. REFRESH_TOKEN sends an
 * asynchronous authorize call with the stored refresh token; its callback saves new auth data and
 * reports onRefreshTokenSuccess, or reports onRefreshTokenFail or the original error.
 */
package com.jalrolix.tv360.network.callback;

import android.content.Context;

import com.seltevo.tv360.R;
import com.google.gson.JsonSyntaxException;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.HomeBoxLoadMore;
import com.jalrolix.tv360.network.dto.ResponseDTO;

import app.prefs.AppPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HomeLoadMoreCallback implements Callback<HomeBoxLoadMore> {

    /**
     * Code reported whenever no usable body exists.
     */
    public static final String NETWORK_ERROR = "999";

    @Override
    public void onResponse(Call<HomeBoxLoadMore> call, Response<HomeBoxLoadMore> response) {
        HomeBoxLoadMore body = null;
        String responseCode = NETWORK_ERROR;
        String message = "";
        // Both the status and a non-null body are required before the body's code and message
        // replace the failure defaults.
        if (response.isSuccessful() && response.body() != null) {
            body = response.body();
            responseCode = body.getResponseCode();
            message = body.getMessage();
        }

        try {
            // Check body
            if (body == null) {
                onError(NETWORK_ERROR, getServerMsg());
                return;
            }

            // Constant-first compare, so a null code is not treated as success and moves on to the
            // switch.
            if (ResponseCode.SUCCESS.equals(responseCode)) {
                onResponse(body);
                return;
            }

            // Switching on a null code throws NullPointerException; the catch below drops it, so
            // no hook runs for that reply.
            switch (body.getResponseCode()) {
                case ResponseCode.UNAUTHORIZED:
                    onRequireLogin(body.getMessage());
                    break;
                case ResponseCode.REFRESH_TOKEN:
                    // Refresh token if require
                    String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                    // Effectively final copies for the anonymous callback, replayed to onError
                    // when the refresh reply is unusable.
                    String finalResponseCode = responseCode;
                    String finalMessage = message;
                    Call<ResponseDTO<AuthenData>> refreshCall = ServiceBuilder.getService().authorize("refresh_token",
                            null,
                            null,
                            null,
                            refreshToken,
                            null, "ANDROID", String.valueOf(getVersionCode(App.instance.getApplicationContext())));
                    refreshCall.enqueue(new retrofit2.Callback<ResponseDTO<AuthenData>>() {
                        @Override
                        public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
                            // A non-2xx, bodyless or codeless refresh reply replays the original
                            // error rather than ending the session.
                            if (response != null && response.isSuccessful() && response.body() != null && response.body().getErrorCode() != null) {
                                ResponseDTO<AuthenData> dataResponse = response.body();
                                // Only a SUCCESS code, compared ignoring case, saves the auth
                                // data; any other code reports an expired session through
                                // onRefreshTokenFail.
                                if (response.isSuccessful() && response.body() != null && dataResponse.getErrorCode().equalsIgnoreCase(ResponseCode.SUCCESS)) {
                                    AuthenData authenData = response.body().getResult();
                                    AppPrefs.saveAuthData(App.instance.getApplicationContext(), authenData);
                                    // The default true asks the subclass to retry; false reports
                                    // the original error even though new auth data is already
                                    // saved.
                                    if (isExecuteAfterRefreshToken())
                                        onRefreshTokenSuccess();
                                    else
                                        onError(finalResponseCode, finalMessage);
                                } else {
                                    onRefreshTokenFail(App.instance.getString(R.string.msg_login_session_expried));
                                }
                            } else {
                                onError(finalResponseCode, finalMessage);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
                            // A transport failure of the refresh call is treated as an expired
                            // session.
                            onRefreshTokenFail(App.instance.getString(R.string.msg_login_session_expried));
                        }
                    });
                    break;
                default:
                    onError(responseCode, message);
                    break;
            }

        } catch (IllegalStateException | JsonSyntaxException | NullPointerException ex) {
            ex.toString();
        }
    }

    @Override
    public void onFailure(Call<HomeBoxLoadMore> call, Throwable t) {
        t.toString();
        try {
            onError(NETWORK_ERROR, getServerMsg());
        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            e.toString();
        }
    }

    /**
     * Empty by default; subclasses override it to handle UNAUTHORIZED.
     */
    public void onRequireLogin(String message) {

    }

    /**
     * Default ends the local session through AppPrefs.backupAndClear.
     */
    public void onRefreshTokenFail(String message) {
        AppPrefs.backupAndClear(App.instance.getApplicationContext());
    }

    /**
     * Returns the installed version code, or 0 if the package lookup throws.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ex) {
        }
        return versionCode;
    }

    public boolean isExecuteAfterRefreshToken() {
        return true;
    }

    /**
     * Matched against the body code; REFRESH_TOKEN shares its value with FollowCallback but not
     * with HomeCallback.
     */
    public interface ResponseCode {
        String REFRESH_TOKEN = "403";
        String UNAUTHORIZED = "401";
        String SUCCESS = "200";
        String FAIL = "201";
        String CAPTCHA_REQUIRE = "800";
        String CAPTCHA_INVALID = "808";
        String OTP_INVALID = "233";
    }

    public abstract void onResponse(HomeBoxLoadMore body);

    public abstract void onRefreshTokenSuccess();

    public abstract void onError(String responseCode, String message);

    private String getServerMsg() {
        return App.instance.getString(R.string.msg_server_error);
    }
}
