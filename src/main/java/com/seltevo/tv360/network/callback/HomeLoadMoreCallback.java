/*
 * Routes a Retrofit HomeBoxLoadMore reply by the response code inside its body. A transport
 * failure, a non-2xx status or an empty body reaches onError with NETWORK_ERROR and the localized
 * server message. Code "200" goes to onResponse(body) and "401" goes to onRequireLogin. Code "403"
 * starts an asynchronous refresh through authorize, whose outcome arrives later at
 * onRefreshTokenSuccess, onRefreshTokenFail or onError. Other codes go to onError, and subclasses
 * supply onResponse, onError and onRefreshTokenSuccess.
 */
package com.seltevo.tv360.network.callback;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.OttVideoService;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.network.dto.HomeBoxLoadMore;
import com.seltevo.tv360.network.dto.ResponseDTO;
import com.google.gson.JsonSyntaxException;

import prefs.AppPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HomeLoadMoreCallback implements Callback<HomeBoxLoadMore> {

    public static final String NETWORK_ERROR = "999";

    public abstract void onResponse(HomeBoxLoadMore body);

    public abstract void onError(String errorCode, String errMsg);

    /**
     * By default, a rejected or unreachable refresh clears the stored session and ignores msg; an
     * override must call super to keep that.
     */
    public void onRefreshTokenFail(String msg) {
        AppPrefs.clearSession(App.instance.getApplicationContext());
    }

    /**
     * Called after a successful refresh only when isExecuteAfterRefreshToken returns true.
     */
    public abstract void onRefreshTokenSuccess();

    /**
     * Returning false makes a successful refresh report the original 403 error through onError
     * instead of calling onRefreshTokenSuccess.
     */
    public boolean isExecuteAfterRefreshToken() {
        return true;
    }

    public void onRequireLogin(String msg) {
    }

    private String getServerMsg() {
        return App.instance.getString(R.string.msg_server_error);
    }

    @Override
    public void onFailure(Call<HomeBoxLoadMore> call, Throwable t) {
        t.toString();
        try {
            // Exceptions of the three caught types thrown by onError are swallowed so they do not
            // leave the Retrofit callback.
            onError(NETWORK_ERROR, getServerMsg());
        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            e.toString();
        }
    }

    @Override
    public void onResponse(Call<HomeBoxLoadMore> call, Response<HomeBoxLoadMore> response) {
        HomeBoxLoadMore body = null;
        // These defaults apply only when body stays null.
        String errCode = NETWORK_ERROR;
        String errMsg = "";
        if (response.isSuccessful()) {
            body = response.body();
            if (body != null) {
                // The code comes from getResponseCode, which differs from the getErrorCode
                // accessor the HomeBox callbacks use.
                errCode = body.getResponseCode();
                errMsg = body.getMessage();
            }
        }
        try {
            if (body == null) {
                onError(NETWORK_ERROR, getServerMsg());
            } else {
                if (ResponseCode.SUCCESS.equals(errCode)) {
                    onResponse(body);
                } else {
                    // A null response code makes this switch throw NullPointerException, and the
                    // catch at the end swallows it, so no hook runs for that reply.
                    switch (body.getResponseCode()) {
                        case ResponseCode.UNAUTHORIZED:
                            onRequireLogin(body.getMessage());
                            break;
                        case ResponseCode.REFRESH_TOKEN:
                            String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                            OttVideoService service = ServiceBuilder.getService();
                            final Context context = App.instance.getApplicationContext();
                            // If the package lookup throws, versionCode stays 0 and is sent as
                            // "0".
                            int versionCode = 0;
                            try {
                                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                                versionCode = pInfo.versionCode;
                            } catch (Exception e) {
                            }
                            // Final copies let the anonymous callback report the original error
                            // after an unusable refresh reply.
                            final String finalErrorCode = errCode;
                            final String finalErrMsg = errMsg;
                            service.authorize("refresh_token", null, null, null, refreshToken, null, "ANDROID", String.valueOf(versionCode)).enqueue(new Callback<ResponseDTO<AuthenData>>() {
                                @Override
                                public void onResponse(Call<ResponseDTO<AuthenData>> call1, Response<ResponseDTO<AuthenData>> response1) {
                                    // An HTTP error, an empty body or a null code from the refresh
                                    // reports the original error; a non-"200" code, compared
                                    // ignoring case, counts as an expired session.
                                    if (response1 != null && response1.isSuccessful() && response1.body() != null && response1.body().getErrorCode() != null) {
                                        if (response1.isSuccessful() && response1.body() != null && response1.body().getErrorCode().equalsIgnoreCase(ResponseCode.SUCCESS)) {
                                            final AuthenData result = response1.body().getResult();
                                            AppPrefs.saveAuthenData(App.instance.getApplicationContext(), result);
                                            if (isExecuteAfterRefreshToken()) {
                                                onRefreshTokenSuccess();
                                            } else {
                                                onError(finalErrorCode, finalErrMsg);
                                            }
                                        } else {
                                            onRefreshTokenFail(App.instance.getString(R.string.msg_login_session_expried));
                                        }
                                    } else {
                                        onError(finalErrorCode, finalErrMsg);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseDTO<AuthenData>> call1, Throwable t) {
                                    // A transport failure of the refresh call ends the session
                                    // through onRefreshTokenFail with the expired-session text.
                                    onRefreshTokenFail(App.instance.getString(R.string.msg_login_session_expried));
                                }
                            });
                            break;
                        default:
                            onError(errCode, errMsg);
                            break;
                    }
                }
            }
        } catch (IllegalStateException | JsonSyntaxException | NullPointerException e) {
            e.toString();
        }
    }

    /**
     * Codes for this class; REFRESH_TOKEN is "403", the same value as in FollowCallback.
     */
    public interface ResponseCode {
        String SUCCESS = "200";
        String FAIL = "201";
        String UNAUTHORIZED = "401";
        String REFRESH_TOKEN = "403";
        String OTP_INVALID = "233";
        String CAPTCHA_REQUIRE = "800";
        String CAPTCHA_INVALID = "808";
    }
}
