/*
 * Routes a Retrofit HomeBox reply to one of the subclass hooks by reading the error code inside
 * the body, not the HTTP status. A missing body (non-2xx status or null body) and a transport
 * failure both become onError with NETWORK_ERROR and the server-error string. A SUCCESS code goes
 * to onResponse(HomeBox) and UNAUTHORIZED goes to onRequireLogin. REFRESH_TOKEN starts a second,
 * asynchronous authorize call with the stored refresh token, whose own callback then picks
 * onRefreshTokenSuccess, onRefreshTokenFail or onError. Any other code goes to onError.
 */
package com.jalrolix.tv360.network.callback;

import android.content.Context;

import com.seltevo.tv360.R;
import com.google.gson.JsonSyntaxException;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.ResponseDTO;

import app.prefs.AppPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class FollowCallback implements Callback<HomeBox> {

    /**
     * Code reported whenever no usable body exists, so subclasses can tell transport or parse
     * failures apart from codes the server sent.
     */
    public static final String NETWORK_ERROR = "999";

    @Override
    public void onResponse(Call<HomeBox> call, Response<HomeBox> response) {
        // Defaults assume failure: if the status is not 2xx or the body is null, responseCode
        // stays NETWORK_ERROR and message stays empty.
        HomeBox body = null;
        String responseCode = NETWORK_ERROR;
        String message = "";
        if (response.isSuccessful()) {
            body = response.body();
            if (body != null) {
                // The body's own code decides the outcome, so an HTTP 200 whose body carries
                // REFRESH_TOKEN still takes the refresh branch.
                responseCode = body.getErrorCode();
                message = body.getMessage();
            }
        }

        try {
            // Check body
            if (body == null) {
                onError(NETWORK_ERROR, getServerMsg());
                return;
            }

            // The constant comes first, so a null code from the body falls through to the switch
            // instead of throwing here.
            if (ResponseCode.SUCCESS.equals(responseCode)) {
                onResponse(body);
                return;
            }

            // A null code is swapped for NETWORK_ERROR only to keep the String switch from
            // throwing; it matches no case, and default still passes the original null code to
            // onError.
            switch (responseCode == null ? NETWORK_ERROR : responseCode) {
                case ResponseCode.UNAUTHORIZED:
                    onRequireLogin(body.getMessage());
                    break;
                case ResponseCode.REFRESH_TOKEN:
                    // Refresh token if require
                    String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                    // Effectively final copies let the anonymous callback capture the original
                    // code and message, which are replayed to onError if the refresh reply cannot
                    // be used.
                    String finalResponseCode = responseCode;
                    String finalMessage = message;
                    // Only the refresh token, the platform tag "ANDROID" and the app version code
                    // are filled in; the other authorize parameters are null.
                    Call<ResponseDTO<AuthenData>> refreshCall = ServiceBuilder.getService().authorize("refresh_token",
                            null,
                            null,
                            null,
                            refreshToken,
                            null, "ANDROID", String.valueOf(getVersionCode(App.instance.getApplicationContext())));
                    refreshCall.enqueue(new retrofit2.Callback<ResponseDTO<AuthenData>>() {
                        @Override
                        public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
                            // A refresh reply with non-2xx status, null body or null code replays
                            // the original error through onError instead of ending the session.
                            if (response != null && response.isSuccessful() && response.body() != null && response.body().getErrorCode() != null) {
                                ResponseDTO<AuthenData> dataResponse = response.body();
                                // Only a SUCCESS code, compared ignoring case, stores the new auth
                                // data; any other code is reported as an expired session.
                                if (response.isSuccessful() && response.body() != null && dataResponse.getErrorCode().equalsIgnoreCase(ResponseCode.SUCCESS)) {
                                    AuthenData authenData = response.body().getResult();
                                    AppPrefs.saveAuthData(App.instance.getApplicationContext(), authenData);
                                    // With the default true the subclass is told to retry via
                                    // onRefreshTokenSuccess; an override returning false gets the
                                    // original error instead, even though the new auth data is
                                    // already saved.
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
                            // A transport failure of the refresh call counts as an expired
                            // session, unlike an unusable reply, which replays the original error.
                            onRefreshTokenFail(App.instance.getString(R.string.msg_login_session_expried));
                        }
                    });
                    break;
                default:
                    onError(responseCode, message);
                    break;
            }
        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            e.toString();
        }
    }

    @Override
    public void onFailure(Call<HomeBox> call, Throwable t) {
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
     * Default ends the local session through AppPrefs.backupAndClear; an override that skips super
     * keeps the stored data.
     */
    public void onRefreshTokenFail(String message) {
        AppPrefs.backupAndClear(App.instance.getApplicationContext());
    }

    /**
     * Returns the installed version code from PackageInfo, or 0 if the package lookup throws.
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
     * Compared with the body's error code, not the HTTP status; this class routes only SUCCESS,
     * UNAUTHORIZED and REFRESH_TOKEN.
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

    public abstract void onResponse(HomeBox body);

    public abstract void onRefreshTokenSuccess();

    public abstract void onError(String responseCode, String message);

    /**
     * Always the bundled msg_server_error string, used for each NETWORK_ERROR report in this
     * class.
     */
    private String getServerMsg() {
        return App.instance.getString(R.string.msg_server_error);
    }
}
