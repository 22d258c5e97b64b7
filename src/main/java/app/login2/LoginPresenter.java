/*
 * Presenter for the login screens: each method shows a progress dialog, enqueues one Retrofit
 * call, and on the reply dismisses progress and calls back into the LoginView2 held as view.
 * Replies come in two shapes: BaseCallback subclasses for login, auto-login and device lists, and
 * raw JsonElement callbacks whose errorCode and message fields are read by hand. Most calls also
 * fill a RequestAPI with times and codes and hand it to HomeBoxActivity.instance when that is set.
 * Password creation goes through PasswordCallback and RefreshCallback, which can refresh the token
 * and call loginWithOtp again.
 */
package app.login2;

import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.seltevo.tv360.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.network.dto.GetOtpBody;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.network.EventTracker;
import app.prefs.AppPrefs;

import android.support.v4.media.ApiOutlines;

import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * view and getActivity are inherited from BasePresenter; the constructor hands the view up to it.
 */
public final class LoginPresenter extends BasePresenter<LoginView2> implements LoginView {
    public LoginPresenter(LoginView2 view) {
        super(view);
    }

    /**
     * Requests an OTP for msisdn through GetOtpBody. The JSON reply is read by hand. errorCode "200"
     * with data.ttl starts the countdown, "423" shows the account-locked message, and any other
     * code toasts the server message.
     */
    @Override
    public final void showErrorMessage(String msisdn) {
        DialogUtils.showProgress(getActivity());
        final RequestAPI requestAPI = new RequestAPI();
        // The RequestAPI is passed to ApiOutlines.startRequest before getOtp is built, and it is
        // final so the callback can fill it in when the reply arrives.
        ApiOutlines.startRequest(requestAPI).getOtp(new GetOtpBody(msisdn)).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    // Progress is dismissed first inside the try, and again in the catch, so a
                    // malformed body never leaves the dialog showing.
                    DialogUtils.dismissProgress();
                    // Retrofit gives a null body for non-2xx replies; getAsJsonObject then throws,
                    // and the catch shows the general error with no log record.
                    JsonObject json = response.body().getAsJsonObject();
                    if (json.has("errorCode")) {
                        String errorCode = json.get("errorCode").getAsString();
                        // Example: {"errorCode":"200","data":{"ttl":60}} calls
                        // startOtpCountdown(60). A "200" reply with no "data" makes no view call
                        // at all and goes straight to logging.
                        if (errorCode.equals("200")) {
                            if (json.has("data")) {
                                JsonObject data = json.get("data").getAsJsonObject();
                                if (data.has("ttl")) {
                                    view.startOtpCountdown(data.get("ttl").getAsInt());
                                } else {
                                    // "data" present but without "ttl": hide the loading state and
                                    // show the general error.
                                    view.hideLoading5();
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
                                }
                            }
                        } else if (errorCode.equals("423")) {
                            // If "message" is absent, get returns null and getAsString throws, so
                            // the catch shows the general error instead and the log step is
                            // skipped.
                            view.showAccountLocked(json.get("message").getAsString());
                        } else {
                            Toast.makeText(getActivity(), json.get("message").getAsString(), Toast.LENGTH_LONG).show();
                        }
                        // Logging runs after the UI branch for every reply that has an errorCode,
                        // including "423" and unknown codes; the HTTP status is stored as text and
                        // the errorCode as is.
                        if (HomeBoxActivity.instance != null) {
                            requestAPI.setRst(System.currentTimeMillis());
                            requestAPI.setRu(call.request() == null ? null : call.request().toString());
                            requestAPI.setHc(response.code() + "");
                            requestAPI.setRc(errorCode);
                            HomeBoxActivity.instance.addRequestApi(requestAPI);
                        }
                    } else {
                        // A body without errorCode gets the general error and no log record.
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    DialogUtils.dismissProgress();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable th) {
                DialogUtils.dismissProgress();
                // On a network failure the loading state is also hidden, unlike the error paths in
                // onResponse.
                view.hideLoading5();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
                // No HTTP or result code exists here, so only the time and request are logged;
                // exceptions from logging are swallowed so the failure path cannot throw.
                try {
                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(call.request() == null ? null : call.request().toString());
                        HomeBoxActivity.instance.addRequestApi(requestAPI);
                    }
                } catch (Exception unused) {
                }
            }
        });
    }

    @Override
    public final void loginWithOtp(AuthRequestBody authRequestBody) {
        DialogUtils.showProgress(getActivity());
        RequestAPI requestAPI = new RequestAPI();
        // setRt takes the time the request starts; callbacks later set rst when a reply or failure
        // arrives, so the two bracket the round trip.
        requestAPI.setRt(System.currentTimeMillis());
        // Sends the body to createPassword. PasswordCallback gets this presenter, the same body
        // and this RequestAPI so it can log the reply and resend the same body after a token
        // refresh.
        ServiceBuilder.getService().createPassword(authRequestBody)
            .enqueue(new PasswordCallback(this, authRequestBody, requestAPI));
    }

    @Override
    public final void login2(final AuthRequestBody authRequestBody) {
        DialogUtils.showProgress(getActivity());
        final RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());
        // The overrides below turn each login outcome into one view call, dismissing progress in
        // each of them except onMessage and onRequest.
        ServiceBuilder.getService().login(authRequestBody).enqueue(new BaseCallback() {
            @Override
            public final void getAndShowCaptcha(String message) {
                DialogUtils.dismissProgressIfAlive(getActivity());
                DialogUtils.showCenteredToast(getActivity(), message);
                view.showCaptchaInput();
            }

            @Override
            public final void onAccountPendding(Object result, String message) {
                // The result arrives as Object and is cast; a null result is not saved but is
                // still passed to the view.
                AuthenData authenData = (AuthenData) result;
                super.onAccountPendding(authenData, message);
                DialogUtils.dismissProgress();
                if (authenData != null) {
                    AppPrefs.saveAuthData(getActivity(), authenData);
                }
                view.showAccountPending(authenData);
            }

            @Override
            public final void onError(String code, String message) {
                view.hideLoading5();
                DialogUtils.showCenteredToast(getActivity(), message);
                DialogUtils.dismissProgressIfAlive(getActivity());
                // Only "429" also opens the too-many-attempts screen, after the server message has
                // been toasted.
                if (code.equals("429")) {
                    view.showTooManyAttempts();
                }
                EventTracker.track(null, "Login fail");
                // Only password logins (grant type "PASS") record a user action carrying the
                // server message; the constant-first equals also copes with a null grant type.
                if ("PASS".equals(authRequestBody.getGrantType())) {
                    if (HomeBoxActivity.instance != null) {
                        UserAction userAction = ApiOutlines.userAction("7008", "page_action", "page_login");
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("message", message);
                        userAction.setAp(jsonObject);
                        HomeBoxActivity.instance.addUserAction(userAction);
                    }
                }
            }

            @Override
            public final void onLimitedDevice(String message) {
                super.onLimitedDevice(message);
                DialogUtils.dismissProgress();
                DialogUtils.showCenteredToast(getActivity(), message);
            }

            @Override
            public final void onLoginLimitedDevice(String message, Object result) {
                AuthenData authenData = (AuthenData) result;
                DialogUtils.dismissProgressIfAlive(getActivity());
                super.onLoginLimitedDevice(message, authenData);
                view.showLimitedDeviceDialog(authenData, message);
            }

            @Override
            public final void onMessage(String message) {
                // Only the base handling runs here; verifyDevice additionally toasts the message.
                super.onMessage(message);
            }

            @Override
            public final void onMultiAccount(Object result, String message) {
                AuthenData authenData = (AuthenData) result;
                super.onMultiAccount(authenData, message);
                DialogUtils.dismissProgressIfAlive(getActivity());
                view.showMultiAccountDialog(authenData, message);
            }

            @Override
            public final void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                // onRequest receives url, hc, rc, ms and irt and copies them into the RequestAPI
                // whose start time was set above, stamping rst now.
                super.onRequest(url, hc, rc, ms, irt);
                if (HomeBoxActivity.instance != null) {
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(url);
                    requestAPI.setHc(hc);
                    requestAPI.setRc(rc);
                    requestAPI.setMs(ms);
                    requestAPI.setIrt(irt);
                    HomeBoxActivity.instance.addRequestApi(requestAPI);
                }
            }

            @Override
            public final void onResponse(Object response) {
                AuthenData authenData = (AuthenData) response;
                DialogUtils.dismissProgressIfAlive(getActivity());
                if (authenData != null) {
                    // backupAndClear runs first, so saveAuthData and setLoginType(1) are the last
                    // writes to AppPrefs for this login.
                    AppPrefs.backupAndClear(getActivity());
                    AppPrefs.saveAuthData(getActivity(), authenData);
                    AppPrefs.setLoginType(1, getActivity());
                }
                // onLoginSuccess is called even when the cast result is null, in which case
                // nothing was saved.
                view.onLoginSuccess(authenData);
                EventTracker.track(null, "Login with account");
            }
        });

    }

    @Override
    public final void verifyDevice(final DeviceInfoBody deviceInfoBody) {
        DialogUtils.showProgress(getActivity());
        final RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());
        // Auto-login by device info through getsServiceAuth. The handling mirrors login2 except
        // that success skips backupAndClear, errors only toast and track the failure (no
        // hideLoading5, no "429" check, no user action), and onMessage toasts the message.
        ServiceBuilder.getsServiceAuth().autoLogin(deviceInfoBody)
            .enqueue(new BaseCallback() {
                @Override
                public final void getAndShowCaptcha(String message) {
                    DialogUtils.dismissProgressIfAlive(getActivity());
                    DialogUtils.showCenteredToast(getActivity(), message);
                    view.showCaptchaInput();
                }

                @Override
                public final void onAccountPendding(Object result, String message) {
                    AuthenData authenData = (AuthenData) result;
                    super.onAccountPendding(authenData, message);
                    DialogUtils.dismissProgress();
                    if (authenData != null) {
                        AppPrefs.saveAuthData(getActivity(), authenData);
                    }
                    view.showAccountPending(authenData);
                }

                @Override
                public final void onError(String code, String message) {
                    DialogUtils.showCenteredToast(getActivity(), message);
                    DialogUtils.dismissProgressIfAlive(getActivity());
                    EventTracker.track(null, "Login fail");
                }

                @Override
                public final void onLimitedDevice(String message) {
                    super.onLimitedDevice(message);
                    DialogUtils.dismissProgress();
                    DialogUtils.showCenteredToast(getActivity(), message);
                }

                @Override
                public final void onLoginLimitedDevice(String message, Object result) {
                    AuthenData authenData = (AuthenData) result;
                    DialogUtils.dismissProgressIfAlive(getActivity());
                    super.onLoginLimitedDevice(message, authenData);
                    view.showLimitedDeviceDialog(authenData, message);
                }

                @Override
                public final void onMessage(String message) {
                    super.onMessage(message);
                    DialogUtils.showCenteredToast(getActivity(), message);
                }

                @Override
                public final void onMultiAccount(Object result, String message) {
                    AuthenData authenData = (AuthenData) result;
                    super.onMultiAccount(authenData, message);
                    DialogUtils.dismissProgressIfAlive(getActivity());
                    view.showMultiAccountDialog(authenData, message);
                }

                @Override
                public final void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                    super.onRequest(url, hc, rc, ms, irt);
                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(url);
                        requestAPI.setHc(hc);
                        requestAPI.setRc(rc);
                        requestAPI.setMs(ms);
                        requestAPI.setIrt(irt);
                        HomeBoxActivity.instance.addRequestApi(requestAPI);
                    }
                }

                @Override
                public final void onResponse(Object response) {
                    AuthenData authenData = (AuthenData) response;
                    DialogUtils.dismissProgressIfAlive(getActivity());
                    if (authenData != null) {
                        // Saved without the backupAndClear that login2 runs first.
                        AppPrefs.saveAuthData(getActivity(), authenData);
                        AppPrefs.setLoginType(1, getActivity());
                    }
                    view.onLoginSuccess(authenData);
                }
            });
    }

    /**
     * Checks whether account msisdn already has a password. "202" leads to password setup and "203"
     * to the expired-password screen. "412" calls AppPrefs.backupAndClear before toasting the
     * server message.
     */
    @Override
    public final void checkExistPassword(String msisdn) {
        DialogUtils.showProgress(getActivity());
        final RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());
        // Each branch below dismisses progress itself; unknown codes toast the server message, and
        // a missing "message" field lands in the catch with the general error.
        ServiceBuilder.getService().checkExistPassword(msisdn).enqueue(new Callback<JsonElement>() {

            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    Objects.toString(response);
                    JsonObject json = response.body().getAsJsonObject();
                    if (json.has("errorCode")) {
                        String errorCode = json.get("errorCode").getAsString();
                        if (errorCode.equals("202")) {
                            DialogUtils.dismissProgress();
                            view.showPasswordSetup();
                        } else if (errorCode.equals("203")) {
                            DialogUtils.dismissProgress();
                            view.showPasswordExpired();
                        } else if (errorCode.equals("412")) {
                            DialogUtils.dismissProgress();
                            AppPrefs.backupAndClear(getActivity());
                            Toast.makeText(getActivity(), json.get("message").getAsString(), Toast.LENGTH_LONG).show();
                        } else {
                            DialogUtils.dismissProgress();
                            Toast.makeText(getActivity(), json.get("message").getAsString(), Toast.LENGTH_LONG).show();
                        }
                        // Same logging as the OTP request: every reply with an errorCode is
                        // recorded, whichever branch ran.
                        if (HomeBoxActivity.instance != null) {
                            requestAPI.setRst(System.currentTimeMillis());
                            requestAPI.setRu(call.request() == null ? null : call.request().toString());
                            requestAPI.setHc(response.code() + "");
                            requestAPI.setRc(errorCode);
                            HomeBoxActivity.instance.addRequestApi(requestAPI);
                        }
                    } else {
                        // A body without errorCode shows the general error and is not logged.
                        DialogUtils.dismissProgress();
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    DialogUtils.dismissProgress();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable th) {
                DialogUtils.dismissProgress();
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
                try {
                    if (HomeBoxActivity.instance != null) {
                        requestAPI.setRst(System.currentTimeMillis());
                        requestAPI.setRu(call.request() == null ? null : call.request().toString());
                        HomeBoxActivity.instance.addRequestApi(requestAPI);
                    }
                } catch (Exception unused) {
                }
            }
        });
    }

    @Override
    public final void getCaptcha(final DeviceInfoBody deviceInfoBody) {
        DialogUtils.showProgress(getActivity());
        // The captcha arrives as a raw ResponseBody image, not as JSON, so neither BaseCallback
        // nor RequestAPI logging is used.
        ServiceBuilder.getService().getCaptcha(deviceInfoBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public final void onFailure(Call<ResponseBody> call, Throwable th) {
                DialogUtils.dismissProgressIfAlive(getActivity());
                LoginView2 loginView = view;
                loginView.showMessage(getString2(R.string.text_default_error));
            }

            @Override
            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                DialogUtils.dismissProgressIfAlive(getActivity());
                // A null response, a non-2xx status and an empty body all map to the same default
                // error text.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    LoginView2 loginView = view;
                    loginView.showMessage(getString2(R.string.text_default_error));
                    return;
                }
                // BitmapFactory.decodeStream returns null when the bytes are not a decodable
                // image, and that null is passed to showCaptcha as is.
                view.showCaptcha(BitmapFactory.decodeStream(response.body().byteStream()));
            }
        });
    }

    @Override
    public final void getListDevices(final DeviceInfoBody deviceInfoBody) {
        DialogUtils.showProgress(getActivity());
        ServiceBuilder.getService().getListDevices(deviceInfoBody).enqueue(new BaseCallback() {
            @Override
            public final void onError(String code, String message) {
                DialogUtils.dismissProgress();
                view.onLoadFailed(code, message);
            }

            @Override
            public final void onResponse(Object response) {
                // The result is cast to a raw List; the auth token from the request body goes to
                // the view with it, so the list and the token it was fetched with stay together.
                List list = (List) response;
                DialogUtils.dismissProgress();
                view.showDevices(deviceInfoBody.getAuthToken(), list);
            }
        });
    }

    @Override
    public final void changePassword4(AuthRequestBody authRequestBody) {
        DialogUtils.showProgress(getActivity());
        final RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().changePassword(authRequestBody)
            .enqueue(new Callback<JsonElement>() {
                @Override
                public final void onFailure(Call<JsonElement> call, Throwable th) {
                    DialogUtils.dismissProgress();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
                    try {
                        if (HomeBoxActivity.instance != null) {
                            requestAPI.setRst(System.currentTimeMillis());
                            requestAPI.setRu(call.request() == null ? null : call.request().toString());
                            // Only this failure path sets irt to true before logging.
                            requestAPI.setIrt(true);
                            HomeBoxActivity.instance.addRequestApi(requestAPI);
                        }
                    } catch (Exception unused) {
                    }
                }

                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    try {
                        DialogUtils.dismissProgress();
                        JsonObject json = response.body().getAsJsonObject();
                        if (json.has("errorCode")) {
                            String errorCode = json.get("errorCode").getAsString();
                            // "200" calls onPasswordChanged and then toasts the server message;
                            // any other code only toasts the message.
                            if (errorCode.equals("200")) {
                                view.onPasswordChanged();
                                Toast.makeText(getActivity(), json.get("message").getAsString(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), json.get("message").getAsString(), Toast.LENGTH_LONG).show();
                            }
                            if (HomeBoxActivity.instance != null) {
                                requestAPI.setRst(System.currentTimeMillis());
                                requestAPI.setRu(call.request() == null ? null : call.request().toString());
                                requestAPI.setHc(response.code() + "");
                                requestAPI.setRc(errorCode);
                                HomeBoxActivity.instance.addRequestApi(requestAPI);
                            }
                        } else {
                            // A body without errorCode gets the general error and no log record.
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        DialogUtils.dismissProgress();
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
                    }
                }
            });
    }
}
