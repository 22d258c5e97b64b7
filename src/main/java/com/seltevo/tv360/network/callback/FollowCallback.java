/*
 * Routes a Retrofit reply carrying a HomeBox to abstract hooks, based on the error code inside the
 * body rather than the HTTP status. A transport failure, a non-2xx status or an empty body is
 * reported to onError with NETWORK_ERROR and the localized server message. Code "200" goes to
 * onResponse(body) and "401" goes to onRequireLogin. Code "403" starts an asynchronous token
 * refresh, and its outcome later reaches onRefreshTokenSuccess, onRefreshTokenFail or onError. Any
 * other code goes to onError. Subclasses must implement onResponse(HomeBox), onError and
 * onRefreshTokenSuccess.
 */
package com.seltevo.tv360.network.callback;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.OttVideoService;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.network.dto.HomeBox;
import com.seltevo.tv360.network.dto.ResponseDTO;
import com.google.gson.JsonSyntaxException;

import prefs.AppPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class FollowCallback implements Callback<HomeBox> {

    /**
     * Client-side code passed to onError when no usable body exists; it is kept apart from the
     * server codes in ResponseCode.
     */
    public static final String NETWORK_ERROR = "999";

    public abstract void onResponse(HomeBox body);

    public abstract void onError(String errorCode, String errMsg);

    /**
     * Default reaction when the refresh endpoint rejects the token or cannot be reached: the
     * stored session is cleared and msg is ignored, so an override must call super to keep that.
     */
    public void onRefreshTokenFail(String msg) {
        AppPrefs.clearSession(App.instance.getApplicationContext());
    }

    public abstract void onRefreshTokenSuccess();

    /**
     * Read only after a successful refresh: true runs onRefreshTokenSuccess, while false reports
     * the original 403 code and message through onError.
     */
    public boolean isExecuteAfterRefreshToken() {
        return true;
    }

    /**
     * Receives the server message for code 401 and does nothing unless overridden.
     */
    public void onRequireLogin(String msg) {
    }

    private String getServerMsg() {
        return App.instance.getString(R.string.msg_server_error);
    }

    @Override
    public void onFailure(Call<HomeBox> call, Throwable t) {
        t.toString();
        // IllegalStateException, NullPointerException and JsonSyntaxException thrown by the
        // subclass's onError are caught here, so they never leave the Retrofit callback.
        try {
            onError(NETWORK_ERROR, getServerMsg());
        } catch (IllegalStateException | NullPointerException | JsonSyntaxException e) {
            e.toString();
        }
    }

    @Override
    public void onResponse(Call<HomeBox> call, Response<HomeBox> response) {
        HomeBox body = null;
        // These defaults stay for a non-2xx status or an empty body. In that case body is null
        // and the first branch reports NETWORK_ERROR.
        String errCode = NETWORK_ERROR;
        String errMsg = "";
        // Only a 2xx status reads the body; after that, the routing code comes from the body, not
        // from the HTTP status.
        if (response.isSuccessful()) {
            body = response.body();
            if (body != null) {
                errCode = body.getErrorCode();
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
                    // A null error code falls through to the default branch and is reported
                    // through onError.
                    switch (String.valueOf(body.getErrorCode())) {
                        case ResponseCode.UNAUTHORIZED:
                            onRequireLogin(body.getMessage());
                            break;
                        case ResponseCode.REFRESH_TOKEN:
                            String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                            OttVideoService service = ServiceBuilder.getService();
                            final Context context = App.instance.getApplicationContext();
                            // If the package lookup throws, versionCode stays 0, and the authorize
                            // call then sends the string "0".
                            int versionCode = 0;
                            try {
                                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                                versionCode = pInfo.versionCode;
                            } catch (Exception e) {
                            }
                            // Final copies let the anonymous callback report the original 403
                            // error when the refresh does not succeed.
                            final String finalErrorCode = errCode;
                            final String finalErrMsg = errMsg;
                            // The refresh runs asynchronously, so this method returns before the
                            // refresh completes, and onResponse(body) is not called for the
                            // original request on this path.
                            service.authorize("refresh_token", null, null, null, refreshToken, null, "ANDROID", String.valueOf(versionCode)).enqueue(new Callback<ResponseDTO<AuthenData>>() {
                                @Override
                                public void onResponse(Call<ResponseDTO<AuthenData>> call1, Response<ResponseDTO<AuthenData>> response1) {
                                    // An HTTP error from the refresh call, an empty body or a null
                                    // code reports the original error instead of ending the
                                    // session.
                                    if (response1 != null && response1.isSuccessful() && response1.body() != null && response1.body().getErrorCode() != null) {
                                        // The comparison ignores case; any code other than "200"
                                        // from the refresh endpoint is treated as an expired
                                        // session.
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
                                    // A transport failure of the refresh call ends the session,
                                    // while an unusable reply above only reports the original
                                    // error.
                                    onRefreshTokenFail(App.instance.getString(R.string.msg_login_session_expried));
                                }
                            });
                            break;
                        default:
                            onError(errCode, errMsg);
                    }
                }
            }
        } catch (IllegalStateException | JsonSyntaxException | NullPointerException e) {
            e.toString();
        }
    }

    /**
     * Codes for this class: REFRESH_TOKEN is "403" here, whereas HomeCallback uses "412". Only
     * SUCCESS, UNAUTHORIZED and REFRESH_TOKEN drive this class's switch.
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
