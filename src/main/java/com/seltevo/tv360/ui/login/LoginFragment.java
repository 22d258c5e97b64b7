/*
 * Drives a multi-step sign-in screen: the integer field step selects which inputs showStep
 * reveals, and submitCurrentStep, the OTP text watcher and the back button read step to decide
 * which LoginPresenter call to make or which step to restore. Phone-and-password, OTP, 4G auto
 * login, Facebook, Google and account selection are the entry routes, and the Google and
 * account-selection callbacks plus onLoginResult all funnel into onLoginSuccess. onLoginSuccess
 * either routes on to the change-password (5), create-password (6) or set-password-after-OTP (8)
 * step, or finishes the activity with RESULT_OK. stepHistory works as a stack of earlier steps
 * that onBackClick pops. Settings read through AppPrefs supply length limits and messages, with
 * built-in fallbacks when they are absent.
 */
package com.seltevo.tv360.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ListOutlines;

import b1.BannerLandscapeLoadListener;
import b1.DeviceManagerListener;
import b1.LoginLimitedDeviceCallback;
import b1.LoginPresenter;
import b1.LoginPresenterImpl;
import b1.SettingCallback;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.AuthRequestBody;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.network.dto.DeviceInfo;
import com.seltevo.tv360.network.dto.DeviceInfoBody;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.account.AccountFragment;
import com.seltevo.tv360.ui.dialog.DeviceManagerDialog;
import com.seltevo.tv360.ui.dialog.InfoDialog;
import com.seltevo.tv360.ui.dialog.InfoYesNoDialog;
import com.seltevo.tv360.ui.dialog.ListUserDialog;
import com.seltevo.tv360.ui.dialog.MyPopup;
import com.seltevo.tv360.ui.dialog.TermAndPolicyDialog;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonObject;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderIdentifiers;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import d1.CacheManager;

import h.BaseActivity;
import h.BaseFragment;
import h.Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import l0.ClickableAction;
import l0.OkClickListener;

import n.AppPrefs;

import n1.DeviceIdHelper;

import o.DialogHelper;
import o.ScreenUtils;

import c.AnalyticsLogger;

import w.UserSelectCallback;

/**
 * createPresenter hands this fragment to LoginPresenterImpl, and the overridden show, start and
 * onLoginResult methods are the entry points used from outside this class. onClick serves the
 * submit ripple layout, and selectUser receives the account picked in ListUserDialog.
 */
public class LoginFragment extends BaseFragment implements BannerLandscapeLoadListener, View.OnClickListener, ListUserDialog.UserSelectListener {
    public static final int NO_REQUEST = 0;
    /**
     * Butter Knife binds these views from fragment_login, and they stay null until binding has
     * run. For this reason the countdown timer callbacks test tvCountdown and tvResendOtp before
     * touching them.
     */
    @BindView(R.id.btn_login)
    public TextView btnSubmit;
    @BindView(R.id.btn_login_cancel)
    public TextView btnCancel;
    @BindView(R.id.btn_login_frame)
    public FrameLayout btnSubmitFrame;
    @BindView(R.id.resend_otp_tv)
    public TextView tvResendOtp;
    @BindView(R.id.et_otp)
    public EditText etOtp;
    @BindView(R.id.layout_container)
    public LinearLayout layoutContainer;
    @BindView(R.id.wrong_otp_tv)
    public TextView tvWrongOtpTv;
    @BindView(R.id.layout_otp)
    public RelativeLayout layoutOtp;
    @BindView(R.id.layout_policy)
    public LinearLayout layoutPolicy;
    @BindView(R.id.tv_phone_number)
    public TextView tvPhoneNumber;
    @BindView(R.id.login_forgot_password_tv)
    public TextView tvForgotPassword;
    @BindView(R.id.login_get_password_tv)
    public TextView tvGetPassword;
    @BindView(R.id.layout_phone_number)
    public LinearLayout layoutPhoneNumber;
    @BindView(R.id.input_password_tv_underline)
    public TextView tvInputPassword;
    @BindView(R.id.countdown_otp_tv)
    public TextView tvCountdown;
    @BindView(R.id.login_hello)
    public TextView tvHello;
    @BindView(R.id.img_logo_login)
    public ImageView imgLogo;
    @BindView(R.id.et_confirm_password)
    public EditText etConfirmPassword;
    @BindView(R.id.layout_edt_phone_number)
    public RelativeLayout layoutEdtPhoneNumber;
    @BindView(R.id.layout_edt_password)
    public RelativeLayout layoutEdtPassword;
    @BindView(R.id.layout_edt_re_password)
    public RelativeLayout layoutEdtRePassword;
    @BindView(R.id.layout_edt_confirm_password)
    public RelativeLayout layoutEdtConfirmPassword;
    @BindView(R.id.underline_etOtp)
    public View underlineOtp;
    @BindView(R.id.tv_policy)
    public TextView tvPolicy;
    @BindView(R.id.et_phone_number)
    public EditText etPhoneNumber;
    @BindView(R.id.underline_et_phone_number)
    public View underlinePhoneNumber;
    @BindView(R.id.underline_et_password)
    public View underlinePassword;
    @BindView(R.id.underline_et_confirm_password)
    public View underlineConfirmPassword;
    @BindView(R.id.underline_et_re_password)
    public View underlineRePassword;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_re_password)
    public EditText etRePassword;
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;
    @BindView(R.id.txt_title_login)
    public TextView tvTitleLogin;
    @BindView(R.id.view_captcha)
    public LinearLayout layoutCaptcha;
    @BindView(R.id.ivCaptcha)
    public ImageView ivCaptcha;
    @BindView(R.id.layout_divider)
    public LinearLayout layoutDivider;
    @BindView(R.id.btn_login_4g)
    public LinearLayout layoutLogin4g;
    @BindView(R.id.login_ic_delete_all)
    public ImageView imgDeletePhone;
    @BindView(R.id.layout_login_google_facebook)
    public LinearLayout layoutLoginGgFb;
    @BindView(R.id.login_ic_delete_all_pw)
    public ImageView imgDeletePW;
    @BindView(R.id.login_ic_show_password_pw)
    public ImageView imgShowPW;
    @BindView(R.id.login_ic_delete_all_re_pw)
    public ImageView imgDeleteRePW;
    @BindView(R.id.login_ic_show_password_re_pw)
    public ImageView imgShowRePW;
    @BindView(R.id.login_ic_delete_all_confirm_pw)
    public ImageView imgDeleteConfirmPW;
    @BindView(R.id.login_ic_show_password_confirm_pw)
    public ImageView imgShowConfirmPW;
    @BindView(R.id.item_layout_ripple_login)
    public LinearLayout itemLayoutLoginRipple;
    /**
     * Created only in loginFacebook. onActivityResult forwards every result to it while it is
     * non-null, which is how the Facebook SDK delivers the login outcome to the registered
     * callback.
     */
    public CallbackManager callbackManager;
    /**
     * Read permissions passed to the Facebook login in loginFacebook.
     */
    public List<String> permissions = Arrays.asList("public_profile", "email");
    /**
     * Current screen state. The values handled here are 1 phone, 2 OTP, 3 password, 4 OTP for
     * reset, 5 change password, 6 create password and 8 set password after OTP login. Starting at
     * 1 means a new fragment opens on phone entry.
     */
    public int step = 1;
    /**
     * Stack of earlier step values stored as boxed Integers. Forward moves push onto it,
     * onBackClick pops the top entry, and entering step 8 from onLoginSuccess clears it.
     */
    public ArrayList stepHistory = new ArrayList();
    /**
     * At most one OTP timer runs at a time, because startOtpCountdown cancels the previous one
     * before creating a new one.
     */
    public CountDownTimer countDownTimer;
    /**
     * Copied from AuthenData in onLoginSuccess just before step 8 is shown. The step 8
     * resetPassword request in submitCurrentStep sends it along with the device ID.
     */
    public String otpToken;
    /**
     * Records the login path last started: 1 password, 2 auto login, 3 Google, 4 Facebook, 5 OTP.
     */
    public int loginMethod = 0;
    /**
     * Kept so that onLimitedDevice in selectUser can dismiss the account picker and then drop the
     * reference.
     */
    public ListUserDialog listUserDialog;
    /**
     * Rebuilt on every loginGoogle tap from fresh sign-in options.
     */
    public GoogleSignInClient googleSignInClient;

    @Override
    public void showError(String error) {
        // After the base class shows the error, the progress indicator is dismissed too, so a
        // failed request does not leave it on screen.
        super.showError(error);
        dismissProgress();
    }

    @Override
    public void showPasswordPopup(String errorMessage) {
        // The richer popup needs settings and their setting block, because the get-password action
        // reads the short code and the get-password code from them. Without settings the same
        // message goes to a plain info dialog.
        AppSettings settings = AppPrefs.getSettings(getBaseActivity());
        if (settings != null && settings.getSetting() != null) {
            try {
                MyPopup popup = new MyPopup();
                List<ClickableAction> actions = new ArrayList<>();
                // The action dismisses the popup first, then opens a confirm dialog built from the
                // two codes held in settings.
                actions.add(new ClickableAction(getString(R.string.login_get_password)) {
                    @Override
                    public void execute() {
                        popup.dismiss();
                        DialogHelper.showConfirm(getBaseActivity(), settings.getSetting().getShortCode(), settings.getSetting().getGetPasswordCode());
                    }
                });
                popup.setup(getActivity(), getString(R.string.text_alert), errorMessage, actions);
                // The alert title passed to setup is hidden, so only the message and the action
                // show.
                popup.titleVisible = false;
                popup.showIn(getChildFragmentManager());
            } catch (Exception e) {
                DialogHelper.showInfo(getBaseActivity(), errorMessage);
            }
        } else DialogHelper.showInfo(getBaseActivity(), errorMessage);
    }

    /**
     * Clearing the text fires onTextOtpChange with an empty value, which does nothing, so the user
     * must type six fresh characters to try again.
     */
    @Override
    public void clearOtpInput() {
        etOtp.getText().clear();
    }

    /**
     * Opens the device manager with the auth token and the device list. DeviceManagerListener
     * receives this fragment so that the dialog's choices can call back into it.
     */
    @Override
    public void showDevicesManager(String authToken, List list) {
        DeviceManagerDialog dialog = new DeviceManagerDialog();
        dialog.listener = new DeviceManagerListener(this);
        dialog.configure(getBaseActivity(), getString(R.string.title_devices_manager), list, authToken, false,
                getString(R.string.account_menu_logout));
        dialog.show(getChildFragmentManager(), "dialogFragment");
    }

    /**
     * Colours the OTP underline with the accent colour and reveals the wrong-OTP text. showStep(2)
     * resets both to normal.
     */
    @Override
    public void showWrongOtp() {
        underlineOtp.setBackgroundColor(getResources().getColor(R.color.colorAccent_2));
        tvWrongOtpTv.setVisibility(View.VISIBLE);
    }

    /**
     * Enters step 2 and runs a countdown of time seconds. For example, time 60 gives a 60000 ms
     * timer ticking every 1000 ms. This does not push onto stepHistory, unlike the forgot-password
     * links.
     */
    @Override
    public void startOtpCountdown(int time) {
        step = 2;
        showStep(step);
        // This overrides what showStep(2) has just set: the countdown is shown and the resend link
        // is hidden until the timer finishes.
        tvCountdown.setVisibility(View.VISIBLE);
        tvResendOtp.setVisibility(View.GONE);
        // Echoes the typed phone number as the place the code was sent to.
        tvPhoneNumber.setText(etPhoneNumber.getText());
        // Cancelling first stops an older timer from also ticking into the same views after a
        // resend.
        if (countDownTimer != null) countDownTimer.cancel();
        // time is in seconds, and multiplying by 1000 gives the milliseconds that CountDownTimer
        // expects.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // When the view reference is null the timer cancels itself instead of updating.
                if (tvCountdown != null) {
                    // Integer division truncates, so 59999 ms remaining is shown as 59 seconds.
                    tvCountdown.setText(StringOutlines.countdownText((int) (millisUntilFinished / 1000)));
                } else
                    countDownTimer.cancel();
            }

            // When the countdown ends it hides itself and reveals the resend link, each only if
            // its view is still bound.
            public void onFinish() {
                if (tvCountdown != null) {
                    tvCountdown.setVisibility(View.INVISIBLE);
                }
                if (tvResendOtp != null) {
                    tvResendOtp.setVisibility(View.VISIBLE);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Clears the typed captcha and the old image before asking the presenter for a new captcha
     * tied to this device key. showCaptcha later sets the new bitmap.
     */
    @OnClick(R.id.ivCaptcha)
    public void ReloadCaptCha2() {
        etCaptcha.setText(null);
        ivCaptcha.setImageBitmap(null);
        ((LoginPresenter) presenter).getCaptcha(ScreenUtils.getDeviceKey(getBaseActivity()));
    }

    /**
     * The same reload as ReloadCaptCha2, bound to the separate ic_captcha view.
     */
    @OnClick(R.id.ic_captcha)
    public void ReloadCaptcha() {
        etCaptcha.setText(null);
        ivCaptcha.setImageBitmap(null);
        ((LoginPresenter) presenter).getCaptcha(ScreenUtils.getDeviceKey(getBaseActivity()));
    }

    /**
     * Requests a new OTP for whatever phone number is in the input field at the moment of the
     * call.
     */
    @Override
    public void resendOtp() {
        ((LoginPresenter) presenter).requestOtp(etPhoneNumber.getText().toString());
    }

    /**
     * Pushes the current step so that onBackClick can return to it, then shows password entry.
     */
    @Override
    public void goToPasswordStep() {
        stepHistory.add(step);
        step = 3;
        showStep(step);
    }

    /**
     * Runs only when a connection exists and it is mobile data. Otherwise it shows the offline or
     * Wi-Fi message from settings, or the enter_discount string when settings or their messages
     * are missing.
     */
    @OnClick(R.id.layout_btn_login_4g)
    public void doAutoLogin() {
        if (!NetworkOutlines.isConnected(getBaseActivity())) {
            if (AppPrefs.getSettings(getBaseActivity()) != null && AppPrefs.getSettings(getBaseActivity()).getMessage() != null) {
                DialogHelper.showInfo(getBaseActivity(), AppPrefs.getSettings(getBaseActivity()).getMessage().getMessageConnectionOffline());
            } else {
                DialogHelper.showInfo(getBaseActivity(), getString(R.string.enter_discount));
            }
        } else if (!NetworkOutlines.isMobileData(getBaseActivity())) {
            if (AppPrefs.getSettings(getBaseActivity()) != null && AppPrefs.getSettings(getBaseActivity()).getMessage() != null) {
                DialogHelper.showInfo(getBaseActivity(), AppPrefs.getSettings(getBaseActivity()).getMessage().getMessageWifiConnecting());
            } else {
                DialogHelper.showInfo(getBaseActivity(), getString(R.string.enter_discount));
            }
        } else {
            // The same DeviceInfo shape is built by the auto, Facebook, Google, password and OTP
            // logins: the device ID twice, then the WEB_ANDROID and ANDROID labels.
            DeviceInfo deviceInfo = new DeviceInfo(DeviceIdHelper.getDeviceId(getBaseActivity()),
                    DeviceIdHelper.getDeviceId(getBaseActivity()), "WEB_ANDROID", "ANDROID");
            DeviceInfoBody deviceInfoBody = new DeviceInfoBody(deviceInfo);
            ((LoginPresenter) presenter).autoLogin(deviceInfoBody);
            AnalyticsLogger.trackEvent(null, "Auto login");
            loginMethod = 2;

            // User actions are logged only while HomeBoxActivity.instance exists. The numeric
            // action codes are passed through unchanged.
            if (HomeBoxActivity.instance != null) {
                UserAction refreshSession = TrackingOutlines.userAction("7003", "page_action", "page_login");
                HomeBoxActivity.instance.logUserAction2(refreshSession);
            }
        }
    }

    @OnClick(R.id.layout_login_facebook)
    public void loginFacebook() {
        // Stored auth and session are wiped before the Facebook login starts.
        AppPrefs.clearAuth(getBaseActivity());
        AppPrefs.clearSession(getBaseActivity());
        if (HomeBoxActivity.instance != null) {
            UserAction loginGoogle = TrackingOutlines.userAction("7004", "page_action", "page_login");
            HomeBoxActivity.instance.logUserAction2(loginGoogle);
        }
        loginMethod = 4;
        // A new callback manager is created on each tap and registered with the shared
        // LoginManager. onActivityResult must forward results to it for the callback below to
        // fire.
        callbackManager = CallbackManager.Factory.create();
        // Restricts the Facebook SDK to its native login behaviour.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_ONLY);
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // On success the Facebook access token, together with this device's info,
                        // is sent to the loginFacebook endpoint to obtain the app's own auth.
                        DialogHelper.showLoading(getBaseActivity());
                        DeviceInfo deviceInfo = new DeviceInfo(DeviceIdHelper.getDeviceId(getBaseActivity()),
                                DeviceIdHelper.getDeviceId(getBaseActivity()), "WEB_ANDROID", "ANDROID");
                        RequestAPI requestAPI = new RequestAPI();
                        AuthRequestBody requestBody = new AuthRequestBody(deviceInfo, loginResult.getAccessToken().getToken());
                        // Inside this anonymous class this refers to the FacebookCallback, not the
                        // fragment, so FacebookLoginCallback receives that callback object and the
                        // requestAPI.
                        TrackingOutlines.c(requestAPI).loginFacebook(requestBody)
                                .enqueue(new FacebookLoginCallback(this, requestAPI));
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException e) {
                        // Dismisses any open dialogs before showing the Facebook error message.
                        DialogHelper.hideAll();
                        DialogHelper.showError(getBaseActivity(), getResources().getString(R.string.login_facebook_error_message));
                    }
                });

        LoginManager.getInstance().logInWithReadPermissions(this, permissions);
    }

    /**
     * Exchanges a Google ID token for app auth. It is called from onActivityResult for request
     * code 7. Old auth and session are cleared and loading is shown before the request, and the
     * BaseCallback hooks below handle request logging, device limits, success and errors.
     */
    public void loginWithGoogleToken(String token) {
        AppPrefs.clearAuth(getBaseActivity());
        AppPrefs.clearSession(getBaseActivity());
        if (HomeBoxActivity.instance != null) {
            UserAction loginGoogle = TrackingOutlines.userAction("7005", "page_action", "page_login");
            HomeBoxActivity.instance.logUserAction2(loginGoogle);
        }
        loginMethod = 3;
        DialogHelper.showLoading(getBaseActivity());
        DeviceInfo deviceInfo = new DeviceInfo(DeviceIdHelper.getDeviceId(getBaseActivity()),
                DeviceIdHelper.getDeviceId(getBaseActivity()), "WEB_ANDROID", "ANDROID");
        RequestAPI requestAPI = new RequestAPI();
        TrackingOutlines.c(requestAPI).loginGoogle(new AuthRequestBody(token, deviceInfo))
                .enqueue(new BaseCallback<AuthenData>() {
                    @Override
                    public void onRequest(String url, String httpMethod, String rc) {
                        super.onRequest(url, httpMethod, rc);
                        if (HomeBoxActivity.instance != null) {
                            requestAPI.setRst(System.currentTimeMillis());
                            requestAPI.setRu(url);
                            requestAPI.setHc(httpMethod);
                            requestAPI.setRc(rc);
                            HomeBoxActivity.instance.logRequestApi(requestAPI);
                        }
                    }

                    @Override
                    public void onLoginLimitedDevice(String message, AuthenData data) {
                        DialogHelper.hideLoading(getBaseActivity());
                        super.onLoginLimitedDevice(message, data);
                        showLimitedDeviceDialog(data, message);
                    }

                    @Override
                    public void onResponse(AuthenData data) {
                        if (data != null) {
                            AppPrefs.clearUserCache(getBaseActivity());
                            AppPrefs.saveAuthenData(getBaseActivity(), data);
                            AppPrefs.saveLoginMethod(3, getBaseActivity());
                        }
                        DialogHelper.hideAll();
                        onLoginSuccess(data);
                        AnalyticsLogger.trackEvent(null, "Login with google");
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        DialogHelper.hideAll();
                        DialogHelper.showError(getBaseActivity(), message);
                        AnalyticsLogger.trackEvent(null, "Login fail");
                        if (HomeBoxActivity.instance != null) {
                            UserAction userAction = TrackingOutlines.userAction("7008", "page_action", "page_login");
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("message", message);
                            userAction.setAp(jsonObject);
                            HomeBoxActivity.instance.logUserAction2(userAction);
                        }
                    }
                });
    }

    /**
     * Returns RESULT_OK to the caller and closes the hosting activity.
     */
    @Override
    public void finishWithResult() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Does nothing when no view has focus. Otherwise it hides the soft keyboard for that view's
     * window and also sets the window's soft input state to hidden.
     */
    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Checks only fields whose layout is visible, in this order: phone, password, new password,
     * confirm password, captcha. It stops at the first failure, focusing that field, showing the
     * error and returning false. The phone and password checks are skipped when settings or their
     * messages are absent, so without settings only the captcha check can fail.
     */
    public boolean validateInputs() {
        AppSettings settings = AppPrefs.getSettings(getBaseActivity());
        if (layoutEdtPhoneNumber.getVisibility() == View.VISIBLE) {
            // The phone length must lie inside the inclusive range from phoneMinLength to
            // phoneMaxLength. For example, with 9 and 11 a 12-character number fails, and so does
            // any input for which ListOutlines.u is true.
            if (settings != null && settings.getSetting() != null && settings.getMessage() != null && settings.getSetting().getPhoneMinLength() != null &&
                    (ListOutlines.u(etPhoneNumber) || etPhoneNumber.getText().toString().length() < (Integer.parseInt(settings.getSetting().getPhoneMinLength())) ||
                    etPhoneNumber.getText().toString().length() > (Integer.parseInt(settings.getSetting().getPhoneMaxLength())))) {
                etPhoneNumber.requestFocus();
                showError(settings.getMessage().getMessagePhoneLengthError());
                return false;
            }
        }

        // The defaults 6 to 128 apply when settings or their values are missing or cannot be
        // parsed. Each bound is parsed on its own, so an unparsable max keeps 128 while a valid
        // min still applies.
        int maxPasswordLength = 128;
        int minPasswordLength = 6;
        if (settings != null && settings.getSetting() != null) {
            if (settings.getSetting().getPasswordMaxLength() != null) {
                try {
                    maxPasswordLength = Integer.parseInt(settings.getSetting().getPasswordMaxLength());
                } catch (NumberFormatException ignored) {
                }
            }
            if (settings.getSetting().getPasswordMinLength() != null) {
                try {
                    minPasswordLength = Integer.parseInt(settings.getSetting().getPasswordMinLength());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (layoutEdtPassword.getVisibility() == View.VISIBLE) {
            // The bounds are inclusive. With the defaults, 5 characters fails and 6 passes, and
            // 128 passes while 129 fails.
            if (settings != null && settings.getMessage() != null && settings.getMessage().getMessagePasswordLengthError() != null &&
                    (ListOutlines.u(etPassword) || etPassword.getText().toString().length() < (minPasswordLength) ||
                            etPassword.getText().toString().length() > (maxPasswordLength))) {
                etPassword.requestFocus();
                showError(settings.getMessage().getMessagePasswordLengthError());
                return false;
            }
        }
        // The same length rule applies to the second password field, which holds the new or
        // repeated password depending on the step.
        if (layoutEdtRePassword.getVisibility() == View.VISIBLE) {
            if (settings != null && settings.getMessage() != null && settings.getMessage().getMessagePasswordLengthError() != null &&
                    (ListOutlines.u(etRePassword) || etRePassword.getText().toString().length() < (minPasswordLength) ||
                            etRePassword.getText().toString().length() > (maxPasswordLength))) {
                etRePassword.requestFocus();
                showError(settings.getMessage().getMessagePasswordLengthError());
                return false;
            }
        }
        if (layoutEdtConfirmPassword.getVisibility() == View.VISIBLE) {
            if (settings != null && settings.getMessage() != null && settings.getMessage().getMessagePasswordLengthError() != null &&
                    (ListOutlines.u(etConfirmPassword) || etConfirmPassword.getText().toString().length() < (minPasswordLength) ||
                            etConfirmPassword.getText().toString().length() > (maxPasswordLength))) {
                etConfirmPassword.requestFocus();
                showError(settings.getMessage().getMessagePasswordLengthError());
                return false;
            }
        }
        // The captcha fails only when its layout is visible and ListOutlines.u is true for the
        // field. Its length is not checked here.
        if (ListOutlines.u(etCaptcha) && layoutCaptcha.getVisibility() == View.VISIBLE) {
            etCaptcha.requestFocus();
            showError(getString(R.string.change_password_txt_require_captcha));
            return false;
        }
        return true;
    }

    /**
     * Dispatches on step. Step 3 logs in with phone and password, step 1 asks whether the number
     * already has a password, steps 6 and 8 set a password, and step 5 changes it. Any other step
     * does nothing. Callers have already run validateInputs, and steps 1, 5, 6 and 8 run it a
     * second time.
     */
    public void submitCurrentStep() {
        if (step == 3) {
            DeviceInfo deviceInfo = new DeviceInfo(DeviceIdHelper.getDeviceId(getBaseActivity()),
                    DeviceIdHelper.getDeviceId(getBaseActivity()), "WEB_ANDROID",
                    "ANDROID");
            // The captcha is sent only while its row is visible, and is null otherwise.
            String captcha = null;
            if (layoutCaptcha.getVisibility() == View.VISIBLE) {
                captcha = etCaptcha.getText().toString();
            }
            // Old auth and session are cleared before the new password login is sent.
            AppPrefs.clearAuth(getBaseActivity());
            AppPrefs.clearSession(getBaseActivity());
            ((LoginPresenter) presenter).login(new AuthRequestBody(etPhoneNumber.getText().toString(),
                    etPassword.getText().toString(), deviceInfo, "PASS", captcha));

            if (HomeBoxActivity.instance != null) {
                UserAction loginGoogle = TrackingOutlines.userAction("7001", "page_load", "page_login");
                HomeBoxActivity.instance.logUserAction2(loginGoogle);
            }
            loginMethod = 1;
        } else if (step == 1) {
            // On failure validateInputs has already shown its own error, and this adds the
            // invalid-phone-number error dialog as well.
            if (validateInputs()) {
                ((LoginPresenter) presenter).checkExistPassword(etPhoneNumber.getText().toString());
                if (HomeBoxActivity.instance != null) {
                    HomeBoxActivity.instance.trackInsiderEvent("dangnhap_start");
                }
            } else {
                DialogHelper.showError(getBaseActivity(), getString(R.string.invalid_phone_number));
            }
        } else if (step == 6) {
            // Calls resetPassword only when the password and the re-entered password are equal.
            // The mismatch message comes from settings, or from a string resource when settings
            // lack it.
            if (validateInputs()) {
                if (!etPassword.getText().toString().equals(etRePassword.getText().toString())) {
                    AppSettings settings = AppPrefs.getSettings(getBaseActivity());
                    if (settings != null && settings.getMessage() != null && settings.getMessage().getMessageConfirmPasswordWrong() != null) {
                        showError(settings.getMessage().getMessageConfirmPasswordWrong());
                    } else {
                        showError(getString(R.string.change_password_txt_not_match_pass));
                    }
                } else {
                    ((LoginPresenter) presenter).resetPassword(new AuthRequestBody(etPassword.getText().toString(),
                            etRePassword.getText().toString()));
                }
            }
        } else if (step == 5) { // submit change password action
            // Here etPassword holds the old password, while etRePassword and etConfirmPassword
            // hold the new one twice, matching the hints set in showStep(5). Only the two new
            // values must match, and the request also carries the captcha text and the device ID.
            if (validateInputs()) {
                if (!etRePassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                    AppSettings settings = AppPrefs.getSettings(getBaseActivity());
                    if (settings != null && settings.getMessage() != null && settings.getMessage().getMessageConfirmPasswordWrong() != null) {
                        showError(settings.getMessage().getMessageConfirmPasswordWrong());
                    } else {
                        showError(getString(R.string.change_password_txt_not_match_pass));
                    }
                } else {
                    ((LoginPresenter) presenter).changePassword(new AuthRequestBody(etPassword.getText().toString(),
                            etRePassword.getText().toString(),
                            etConfirmPassword.getText().toString(),
                            etCaptcha.getText().toString(),
                            DeviceIdHelper.getDeviceId(getBaseActivity())));
                }
            }
        } else if (step == 8) {
            // set a password after logging in by OTP
            if (validateInputs()) {
                // Applies the same match check as step 6, but the request adds the device ID and
                // the otpToken saved by onLoginSuccess.
                if (!etPassword.getText().toString().equals(etRePassword.getText().toString())) {
                    AppSettings settings = AppPrefs.getSettings(getBaseActivity());
                    if (settings != null && settings.getMessage() != null && settings.getMessage().getMessageConfirmPasswordWrong() != null) {
                        showError(settings.getMessage().getMessageConfirmPasswordWrong());
                    } else {
                        showError(getString(R.string.change_password_txt_not_match_pass));
                    }
                } else {
                    ((LoginPresenter) presenter).resetPassword(new AuthRequestBody(etPassword.getText().toString(),
                            etRePassword.getText().toString(),
                            DeviceIdHelper.getDeviceId(getBaseActivity()),
                            otpToken));
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    /**
     * Receives the bitmap the presenter fetched after a reload or after showCaptchaLayout.
     */
    @Override
    public void showCaptcha(Bitmap bitmap) {
        ivCaptcha.setImageBitmap(bitmap);
    }

    /**
     * When shown, the 4G auto-login button stays hidden if the stored language equals es, ignoring
     * case, while the divider and the Google and Facebook buttons show regardless.
     */
    public void setSocialLoginVisible(boolean visible) {
        if (visible) {
            layoutDivider.setVisibility(View.VISIBLE);
            if ("es".equalsIgnoreCase(AppPrefs.getLanguage(getBaseActivity()))) {
                layoutLogin4g.setVisibility(View.GONE);
            } else {
                layoutLogin4g.setVisibility(View.VISIBLE);
            }
            layoutLoginGgFb.setVisibility(View.VISIBLE);
        } else {
            layoutDivider.setVisibility(View.GONE);
            layoutLogin4g.setVisibility(View.GONE);
            layoutLoginGgFb.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the account picker only when the response carries a user list, with packageConfig as
     * its message. The chosen account returns through UserSelectCallback, and a missing list shows
     * a general error toast.
     */
    @Override
    public void showUserList(AuthenData authenData, String packageConfig) {
        if (authenData != null && authenData.getUserList() != null) {
            ListUserDialog dialog = new ListUserDialog();
            listUserDialog = dialog;
            BaseActivity activity = getBaseActivity();
            String title = getString(R.string.chosse_account_login);
            dialog.authenData = authenData;
            dialog.activity = activity;
            dialog.title = title;
            dialog.message = packageConfig;
            listUserDialog.listener = new UserSelectCallback(this);
            listUserDialog.show(getChildFragmentManager(), "dialogFragment");
        } else {
            Toast.makeText(getBaseActivity(), getBaseActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the visibility of the views for the given step without touching step or stepHistory,
     * which the callers update. Values outside the listed steps leave every view as it was.
     */
    public void showStep(int step) {
        if (step == 1) { // enter phone number
            imgLogo.setVisibility(View.VISIBLE);
            setSocialLoginVisible(true);
            layoutPolicy.setVisibility(View.VISIBLE);

            layoutEdtPassword.setVisibility(View.GONE);
            underlinePassword.setVisibility(View.GONE);
            layoutEdtRePassword.setVisibility(View.GONE);
            underlineRePassword.setVisibility(View.GONE);
            layoutEdtConfirmPassword.setVisibility(View.GONE);
            underlineConfirmPassword.setVisibility(View.GONE);

            layoutEdtPhoneNumber.setVisibility(View.VISIBLE);
            underlinePhoneNumber.setVisibility(View.VISIBLE);
            btnSubmitFrame.setVisibility(View.VISIBLE);
            btnSubmit.setText(getResources().getString(R.string.login_txt_continue));
            btnSubmit.setTextColor(getResources().getColor(R.color.hint_text_color));
            tvInputPassword.setVisibility(View.GONE);
            tvTitleLogin.setVisibility(View.VISIBLE);
            tvTitleLogin.setText(getResources().getString(R.string.title_login));
            tvWrongOtpTv.setVisibility(View.GONE);
            tvForgotPassword.setVisibility(View.GONE);
            tvGetPassword.setVisibility(View.GONE);
            layoutCaptcha.setVisibility(View.GONE);

            layoutOtp.setVisibility(View.GONE);
            layoutPhoneNumber.setVisibility(View.GONE);
            layoutCaptcha.setVisibility(View.GONE);
            // The submit button colour signals whether the current phone length fits the settings
            // range. It is only a hint, since validateInputs does the real check.
            AppSettings settings = AppPrefs.getSettings(getBaseActivity());
            if (settings != null && settings.getSetting() != null && settings.getMessage() != null) {
                if (ListOutlines.u(etPhoneNumber) || etPhoneNumber.getText().length() < (Integer.parseInt(settings.getSetting().getPhoneMinLength())) ||
                        etPhoneNumber.getText().length() > (Integer.parseInt(settings.getSetting().getPhoneMaxLength()))) {
                    btnSubmit.setBackgroundResource(R.drawable.login_bg_btn_login_gray);
                    btnSubmit.setTextColor(getResources().getColor(R.color.hint_text_color));
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.bg_button_orange_state);
                    btnSubmit.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                // The fallback without settings accepts lengths 9 through 13. For example, 8 or 14
                // characters keep the button gray, and 10 turns it orange.
                if (ListOutlines.u(etPhoneNumber) || (etPhoneNumber.getText().length() <= 8) || etPhoneNumber.getText().length() >= 14) {
                    btnSubmit.setBackgroundResource(R.drawable.login_bg_btn_login_gray);
                    btnSubmit.setTextColor(getResources().getColor(R.color.hint_text_color));
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.bg_button_orange_state);
                    btnSubmit.setTextColor(getResources().getColor(R.color.white));
                }
            }
        } else if (step == 2) { // input otp
            imgLogo.setVisibility(View.GONE);
            setSocialLoginVisible(false);
            layoutPolicy.setVisibility(View.VISIBLE);

            layoutEdtPhoneNumber.setVisibility(View.GONE);
            underlinePhoneNumber.setVisibility(View.GONE);
            layoutEdtPassword.setVisibility(View.GONE);
            underlinePassword.setVisibility(View.GONE);
            layoutEdtRePassword.setVisibility(View.GONE);
            underlineRePassword.setVisibility(View.GONE);
            layoutEdtConfirmPassword.setVisibility(View.GONE);
            underlineConfirmPassword.setVisibility(View.GONE);

            // Focuses the OTP field and requests the soft keyboard so the code can be typed at
            // once.
            etOtp.setHintTextColor(getResources().getColor(R.color.hint_text_color));
            etOtp.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etOtp, InputMethodManager.SHOW_IMPLICIT);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            // The OTP step has no submit button, because onTextOtpChange logs in as soon as six
            // characters are typed.
            btnSubmitFrame.setVisibility(View.GONE);
            tvInputPassword.setVisibility(View.VISIBLE);
            tvTitleLogin.setVisibility(View.GONE);
            tvWrongOtpTv.setVisibility(View.GONE);
            tvTitleLogin.setVisibility(View.GONE);
            tvHello.setText(getResources().getString(R.string.login_input_otp_sendto));
            tvResendOtp.setVisibility(View.VISIBLE);
            tvCountdown.setVisibility(View.GONE);
            underlineOtp.setBackgroundColor(getResources().getColor(R.color.hint_text_color));
            tvForgotPassword.setVisibility(View.GONE);
            tvGetPassword.setVisibility(View.GONE);

            layoutOtp.setVisibility(View.VISIBLE);
            layoutPhoneNumber.setVisibility(View.VISIBLE);
            layoutCaptcha.setVisibility(View.GONE);
        } else if (step == 3) { // input password
            // Shows the password field, the phone number as a label and the forgot-password link.
            // The submit button now carries the login title text.
            setSocialLoginVisible(false);
            layoutPolicy.setVisibility(View.VISIBLE);
            imgLogo.setVisibility(View.GONE);

            layoutEdtPhoneNumber.setVisibility(View.GONE);
            underlinePhoneNumber.setVisibility(View.GONE);
            layoutEdtPassword.setVisibility(View.VISIBLE);
            underlinePassword.setVisibility(View.VISIBLE);
            layoutEdtRePassword.setVisibility(View.GONE);
            underlineRePassword.setVisibility(View.GONE);
            layoutEdtConfirmPassword.setVisibility(View.GONE);
            underlineConfirmPassword.setVisibility(View.GONE);

            btnSubmitFrame.setVisibility(View.VISIBLE);
            tvInputPassword.setVisibility(View.GONE);
            btnSubmit.setText(getResources().getString(R.string.title_login));
            tvWrongOtpTv.setVisibility(View.GONE);
            tvTitleLogin.setVisibility(View.GONE);
            tvHello.setText(getResources().getString(R.string.login_hello));
            tvForgotPassword.setVisibility(View.VISIBLE);
            tvGetPassword.setVisibility(View.GONE);
            tvPhoneNumber.setText(etPhoneNumber.getText());

            layoutOtp.setVisibility(View.GONE);
            layoutPhoneNumber.setVisibility(View.VISIBLE);
            layoutCaptcha.setVisibility(View.GONE);
        } else if (step == 4) { //enter otp to reset pw
            // Unlike step 2, this shows the wrong-OTP text and colours the hint with the accent
            // colour. It leaves the phone and re-password inputs as the previous step set them.
            imgLogo.setVisibility(View.GONE);
            layoutPolicy.setVisibility(View.VISIBLE);
            setSocialLoginVisible(false);

            layoutEdtPassword.setVisibility(View.GONE);
            underlinePassword.setVisibility(View.GONE);

            btnSubmitFrame.setVisibility(View.GONE);
            layoutEdtConfirmPassword.setVisibility(View.GONE);
            underlineConfirmPassword.setVisibility(View.GONE);
            tvInputPassword.setVisibility(View.VISIBLE);
            layoutOtp.setVisibility(View.VISIBLE);
            tvWrongOtpTv.setVisibility(View.VISIBLE);
            etOtp.setHintTextColor(getResources().getColor(R.color.colorAccent));
            tvTitleLogin.setVisibility(View.GONE);
            layoutPhoneNumber.setVisibility(View.VISIBLE);
            tvHello.setText(getResources().getString(R.string.login_input_otp_sendto));
            tvForgotPassword.setVisibility(View.GONE);
            tvGetPassword.setVisibility(View.GONE);
            layoutCaptcha.setVisibility(View.GONE);
        } else if (step == 5) { // need change password
            imgLogo.setVisibility(View.GONE);
            setSocialLoginVisible(false);
            // Hides the policy row, and sets the old, new and confirm hints on the three password
            // fields.
            layoutPolicy.setVisibility(View.GONE);

            tvTitleLogin.setText(getResources().getString(R.string.login_txt_title_change_password));
            tvTitleLogin.setVisibility(View.VISIBLE);

            layoutEdtPassword.setVisibility(View.VISIBLE);
            etPassword.setHint(R.string.enter_old_password);
            underlinePassword.setVisibility(View.VISIBLE);
            layoutEdtRePassword.setVisibility(View.VISIBLE);
            etRePassword.setHint(R.string.change_password_text_hint_new_pass);
            underlineRePassword.setVisibility(View.VISIBLE);
            layoutEdtConfirmPassword.setVisibility(View.VISIBLE);
            etConfirmPassword.setHint(R.string.enter_new_password_again);
            underlineConfirmPassword.setVisibility(View.VISIBLE);

            layoutCaptcha.setVisibility(View.VISIBLE);

            layoutEdtPhoneNumber.setVisibility(View.GONE);
            underlinePhoneNumber.setVisibility(View.GONE);
            tvWrongOtpTv.setVisibility(View.GONE);
            layoutPhoneNumber.setVisibility(View.GONE);
            tvInputPassword.setVisibility(View.GONE);
            layoutOtp.setVisibility(View.GONE);
            btnSubmitFrame.setVisibility(View.VISIBLE);
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.login_bg_button_login));
            btnSubmit.setText(getResources().getString(R.string.login_txt_title_complete));
            tvForgotPassword.setVisibility(View.GONE);
            tvGetPassword.setVisibility(View.GONE);

            ((LoginPresenter) presenter).getCaptcha(ScreenUtils.getDeviceKey(getBaseActivity()));
        } else if (step == 6 || step == 8) {
            // Shared layout for creating a password (6) and for setting one after OTP login (8).
            // The password field is cleared on each entry.
            imgLogo.setVisibility(View.GONE);
            layoutPolicy.setVisibility(View.GONE);
            setSocialLoginVisible(false);

            tvTitleLogin.setText(getResources().getString(R.string.login_txt_title_set_password));
            tvTitleLogin.setVisibility(View.VISIBLE);

            layoutEdtPassword.setVisibility(View.VISIBLE);
            underlinePassword.setVisibility(View.VISIBLE);
            layoutEdtRePassword.setVisibility(View.VISIBLE);
            underlineRePassword.setVisibility(View.VISIBLE);
            layoutEdtConfirmPassword.setVisibility(View.GONE);
            underlineConfirmPassword.setVisibility(View.GONE);

            layoutEdtPhoneNumber.setVisibility(View.GONE);
            underlinePhoneNumber.setVisibility(View.GONE);
            tvWrongOtpTv.setVisibility(View.GONE);
            tvInputPassword.setVisibility(View.GONE);
            layoutOtp.setVisibility(View.GONE);
            btnSubmitFrame.setVisibility(View.VISIBLE);
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.bg_button_green_state));
            btnSubmit.setText(getResources().getString(R.string.login_txt_title_complete));
            tvForgotPassword.setVisibility(View.GONE);
            tvGetPassword.setVisibility(View.GONE);
            layoutPhoneNumber.setVisibility(View.GONE);
            layoutCaptcha.setVisibility(View.GONE);

            etPassword.getText().clear();
            // Only step 8 reveals the cancel button and shows the login-by-OTP toast, and the
            // toast appears only when settings contain that message.
            if (step == 8) {
                btnCancel.setVisibility(View.VISIBLE);
                if (getBaseActivity() != null) {
                    AppSettings settings = AppPrefs.getSettings(getBaseActivity());
                    if (settings != null && settings.getMessage() != null && settings.getMessage().getMessageLoginSuccessByOTP() != null) {
                        Toast.makeText(getBaseActivity(), settings.getMessage().getMessageLoginSuccessByOTP(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Reveals the captcha row, clears the old text and image, and fetches a fresh captcha. It is
     * called by selectUser when the server demands a captcha, and by onLoginSuccess before step 5.
     */
    @Override
    public void showCaptchaLayout() {
        layoutCaptcha.setVisibility(View.VISIBLE);
        etCaptcha.getText().clear();
        ivCaptcha.setImageBitmap(null);
        ((LoginPresenter) presenter).getCaptcha(ScreenUtils.getDeviceKey(getBaseActivity()));
    }

    /**
     * The presenter field is cast to LoginPresenter throughout this class, so the object returned
     * here must be one.
     */
    @Override
    public Presenter createPresenter() {
        return new LoginPresenterImpl(this);
    }

    @OnClick(R.id.layout_login_google)
    public void loginGoogle() {
        // Asks Google for an ID token for the server client ID plus the email address. The token
        // is what loginWithGoogleToken sends to the backend.
        GoogleSignInOptions gso = new GoogleSignInOptions.
                Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_server_client_id))
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(getBaseActivity(), gso);
        if (googleSignInClient != null) {
            // The previous Google session is signed out before sign-in starts with request code 7,
            // which onActivityResult matches.
            googleSignInClient.signOut();
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 7);
        }
    }

    /**
     * Sends the dangky_success event only when the flow was on step 6, then finishes with
     * RESULT_OK.
     */
    @Override
    public void onRegisterSuccess() {
        if (HomeBoxActivity.instance != null) {
            if (step == 6) HomeBoxActivity.instance.trackInsiderEvent("dangky_success");
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Every result goes first to the Facebook callback manager when one exists. Request code 7 is
     * the Google sign-in result, whose ID token goes to loginWithGoogleToken.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A failed Google task throws and the exception is ignored, so a cancelled or failed
            // sign-in shows nothing. A result without an account or token shows a general error
            // toast instead.
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null && account.getIdToken() != null) {
                    loginWithGoogleToken(account.getIdToken());
                } else {
                    Toast.makeText(getBaseActivity(), getBaseActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @OnClick(R.id.img_back_action)
    public void onBackClick() {
        // Steps 5, 6 and 8 leave the activity instead of popping history. Step 5 first sends
        // keepChangePassword, whose result KeepChangePasswordCallback ignores.
        if (step == 5) { // cancel change password action
            ServiceBuilder.getService().keepChangePassword().enqueue(new KeepChangePasswordCallback());
            getActivity().finish();
            return;
        }
        if (step == 6) {
            getActivity().finish();
            return;
        }
        // After the OTP login the user is already signed in, so leaving step 8 still returns
        // RESULT_OK.
        if (step == 8) {
            hideKeyboard();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            return;
        }
        // Otherwise the top of the stack is read, shown, and then removed. For example,
        // goToPasswordStep from step 1 pushes 1, so going back from step 3 shows step 1 and
        // empties the stack. With an empty stack the activity's own back handling runs.
        if (stepHistory != null && stepHistory.size() > 0) {
            step = (int) stepHistory.get(stepHistory.size() - 1);
            showStep(step);
            stepHistory.remove(stepHistory.size() - 1);
        } else {
            hideKeyboard();
            getActivity().onBackPressed();
        }
    }

    /**
     * setupViews registers this listener only for the submit ripple layout, which validates, hides
     * the keyboard and submits the current step.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_layout_ripple_login:
                if (validateInputs()) {
                    hideKeyboard();
                    submitCurrentStep();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    /**
     * Clears the confirm field and hides both of its icons. The text watcher would also hide them
     * once the text is empty.
     */
    @OnClick(R.id.login_ic_delete_all_confirm_pw)
    public void onDeleteAllConfirmPassword() {
        if (!ListOutlines.u(etConfirmPassword) && (etConfirmPassword.getText().length() > 0)) {
            etConfirmPassword.getText().clear();
            imgDeleteConfirmPW.setVisibility(View.GONE);
            imgShowConfirmPW.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the password field and hides its delete and show icons.
     */
    @OnClick(R.id.login_ic_delete_all_pw)
    public void onDeleteAllPassword() {
        if (!ListOutlines.u(etPassword) && (etPassword.getText().length() > 0)) {
            etPassword.getText().clear();
            imgDeletePW.setVisibility(View.GONE);
            imgShowPW.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the phone field and hides its delete icon. onTextPhoneChanged then turns the button
     * gray.
     */
    @OnClick(R.id.login_ic_delete_all)
    public void onDeleteAllPhone() {
        if (!ListOutlines.u(etPhoneNumber) && (etPhoneNumber.getText().length() > 0)) {
            etPhoneNumber.getText().clear();
            imgDeletePhone.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the second password field and hides both of its icons.
     */
    @OnClick(R.id.login_ic_delete_all_re_pw)
    public void onDeleteAllRePassword() {
        if (!ListOutlines.u(etRePassword) && (etRePassword.getText().length() > 0)) {
            etRePassword.getText().clear();
            imgDeleteRePW.setVisibility(View.GONE);
            imgShowRePW.setVisibility(View.GONE);
        }
    }

    /**
     * When the input type equals 129 this toggles between masked and plain text and swaps the eye
     * icon to match. With any other input type the button clears the field instead.
     */
    @OnClick(R.id.login_ic_show_password_confirm_pw)
    public void onDeleteShowConfirmPassword() {
        if (etConfirmPassword.getInputType() == 129) {
            if (etConfirmPassword.getTransformationMethod() != null && etConfirmPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
                etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgShowConfirmPW.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_hide_password));
            } else {
                imgShowConfirmPW.setImageDrawable(getResources().getDrawable(R.drawable.login_ic_show_password));
                etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            etConfirmPassword.setText(null);
        }
    }

    /**
     * Follows the same toggle-or-clear rule as the confirm field, applied to etPassword.
     */
    @OnClick(R.id.login_ic_show_password_pw)
    public void onDeleteShowPassword() {
        if (etPassword.getInputType() == 129) {
            if (etPassword.getTransformationMethod() != null && etPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgShowPW.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_hide_password));
            } else {
                imgShowPW.setImageDrawable(getResources().getDrawable(R.drawable.login_ic_show_password));
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            etPassword.setText(null);
        }
    }

    /**
     * Follows the same toggle-or-clear rule, applied to etRePassword.
     */
    @OnClick(R.id.login_ic_show_password_re_pw)
    public void onDeleteShowRePassword() {
        if (etRePassword.getInputType() == 129) {
            if (etRePassword.getTransformationMethod() != null && etRePassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
                etRePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgShowRePW.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_hide_password));
            } else {
                imgShowRePW.setImageDrawable(getResources().getDrawable(R.drawable.login_ic_show_password));
                etRePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            etRePassword.setText(null);
        }
    }

    /**
     * Exactly six captcha characters turn the button green, and any other length turns it orange.
     * Clearing the field during a reload fires this too and resets the button to orange.
     */
    @OnTextChanged(R.id.et_captcha)
    public void onTextCaptchaChange() {
        if (etCaptcha.getText().length() == 6)
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.bg_button_green_state));
        else {
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_state));
        }
    }

    /**
     * The delete and show icons appear only while the confirm field has text.
     */
    @OnTextChanged(R.id.et_confirm_password)
    public void onTextConfirmPWChanged() {
        if (!ListOutlines.u(etConfirmPassword) && (etConfirmPassword.getText().length() > 0)) {
            imgDeleteConfirmPW.setVisibility(View.VISIBLE);
            imgShowConfirmPW.setVisibility(View.VISIBLE);
        } else {
            imgDeleteConfirmPW.setVisibility(View.GONE);
            imgShowConfirmPW.setVisibility(View.GONE);
        }
    }

    /**
     * Submits an OTP login as soon as the field holds exactly six characters, with no button
     * press. An empty field, including the one left by clearOtpInput, does nothing.
     */
    @OnTextChanged(R.id.et_otp)
    public void onTextOtpChange() {
        CharSequence s = etOtp.getText();
        if (s == null || s.length() == 0) {

        } else {
            if (etOtp.getText().toString().length() == 6) {
                DeviceInfo deviceInfo = new DeviceInfo(DeviceIdHelper.getDeviceId(getBaseActivity()),
                        DeviceIdHelper.getDeviceId(getBaseActivity()), "WEB_ANDROID",
                        "ANDROID");
                ((LoginPresenter) presenter).login(new AuthRequestBody("OTP", deviceInfo,
                        etOtp.getText().toString(), etPhoneNumber.getText().toString()));
                loginMethod = 5;
                hideKeyboard();
                if (HomeBoxActivity.instance != null)
                    HomeBoxActivity.instance.trackInsiderEvent("otp_success");

            }
        }
    }

    /**
     * The delete and show icons appear only while the password field has text.
     */
    @OnTextChanged(R.id.et_password)
    public void onTextPWChanged() {
        if (!ListOutlines.u(etPassword) && (etPassword.getText().length() > 0)) {
            imgDeletePW.setVisibility(View.VISIBLE);
            imgShowPW.setVisibility(View.VISIBLE);
        } else {
            imgDeletePW.setVisibility(View.GONE);
            imgShowPW.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a looser rule than showStep(1): any length from 1 to 50 makes the button orange. The
     * colour showStep derived from the settings range is therefore overwritten on the next
     * keystroke.
     */
    @OnTextChanged(R.id.et_phone_number)
    public void onTextPhoneChanged() {
        if (!ListOutlines.u(etPhoneNumber) && etPhoneNumber.getText().length() > 0 && etPhoneNumber.getText().length() < 51) {
            btnSubmit.setBackgroundResource(R.drawable.bg_button_orange_state);
            btnSubmit.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnSubmit.setBackgroundResource(R.drawable.login_bg_btn_login_gray);
            btnSubmit.setTextColor(getResources().getColor(R.color.hint_text_color));
        }

        // The delete icon tracks only whether the phone field has text.
        if (!ListOutlines.u(etPhoneNumber) && (etPhoneNumber.getText().length() > 0)) {
            imgDeletePhone.setVisibility(View.VISIBLE);
        } else {
            imgDeletePhone.setVisibility(View.GONE);
        }
    }

    /**
     * The delete and show icons appear only while the second password field has text.
     */
    @OnTextChanged(R.id.et_re_password)
    public void onTextRePWChanged() {
        if (!ListOutlines.u(etRePassword) && (etRePassword.getText().length() > 0)) {
            imgDeleteRePW.setVisibility(View.VISIBLE);
            imgShowRePW.setVisibility(View.VISIBLE);
        } else {
            imgDeleteRePW.setVisibility(View.GONE);
            imgShowRePW.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the home activity reports isBoxLoaded, shows a non-cancelable alert whose message
        // is the activity's currentTitle.
        if (HomeBoxActivity.instance != null) {
            if (HomeBoxActivity.instance.isBoxLoaded) {
                InfoDialog dialog = new InfoDialog();
                getBaseActivity();
                dialog.title = getString(R.string.text_alert);
                dialog.message = HomeBoxActivity.instance.currentTitle;
                dialog.setCancelable(false);
                dialog.showDialog(getChildFragmentManager());
            }
        }
    }

    /**
     * Receives the account chosen in the list dialog and posts it to loginValidation under a
     * loading dialog. The BaseCallback hooks below handle each outcome.
     */
    @Override
    public void selectUser(AuthRequestBody requestBody) {
        DialogHelper.showLoading(getBaseActivity());
        ServiceBuilder.getService().loginValidation(requestBody).enqueue(new BaseCallback<AuthenData>() {
            @Override
            public void getAndShowCaptcha(String message) {
                DialogHelper.hideLoading(getBaseActivity());
                DialogHelper.showError(getBaseActivity(), message);
                showCaptchaLayout();
            }

            @Override
            public void onAccountPendding(AuthenData data, String message) {
                super.onAccountPendding(data, message);
                DialogHelper.hideLoading(getBaseActivity());
                if (data != null) {
                    AppPrefs.saveAuthenData(getBaseActivity(), data);
                }
                AccountFragment accountFragment = AccountFragment.instance;
                onLoginSuccess(data);
                AnalyticsLogger.trackEvent(null, "Login with account");
            }

            @Override
            public void onError(String code, String message) {
                // Every error clears the OTP input, and code 429 additionally marks the OTP field
                // as wrong.
                clearOtpInput();
                DialogHelper.showError(getBaseActivity(), message);
                DialogHelper.hideLoading(getBaseActivity());
                if (code.equals("429")) {
                    showWrongOtp();
                }
                AnalyticsLogger.trackEvent(null, "Login fail");
            }

            @Override
            public void onLimitedDevice(String message) {
                super.onLimitedDevice(message);
                DialogHelper.hideAll();
                if (listUserDialog != null) {
                    listUserDialog.dismiss();
                    listUserDialog = null;
                }
                DialogHelper.showError(getBaseActivity(), message);
            }

            @Override
            public void onLoginLimitedDevice(String message, AuthenData data) {
                DialogHelper.hideLoading(getBaseActivity());
                super.onLoginLimitedDevice(message, data);
                showLimitedDeviceDialog(data, message);
            }

            @Override
            public void onResponse(AuthenData data) {
                DialogHelper.hideLoading(getBaseActivity());
                if (data != null) {
                    AppPrefs.clearUserCache(getBaseActivity());
                    AppPrefs.saveAuthenData(getBaseActivity(), data);
                    AppPrefs.saveLoginMethod(1, getBaseActivity());
                }
                onLoginSuccess(data);
                AnalyticsLogger.trackEvent(null, "Login with account");
            }
        });
    }

    /**
     * Logs the success action, removes unselected home fragments and clears CacheManager. For
     * non-null data it refreshes tokens and identifies the user to Insider when that is enabled.
     */
    @Override
    public void onLoginSuccess(AuthenData data) {
        if (HomeBoxActivity.instance != null) {
            UserAction refreshSession = TrackingOutlines.userAction("7007", "page_action", "page_login");
            HomeBoxActivity.instance.logUserAction2(refreshSession);
            HomeBoxActivity.instance.removeUnselectedFragments();
        }
        CacheManager.clear();
        if (data != null) {
            if (HomeBoxActivity.instance != null) {
                HomeBoxActivity.instance.refreshWiiTokenAndVote(true);
                HomeBoxActivity homeBoxActivity = HomeBoxActivity.instance;
                String userId = String.valueOf(data.getUserId());
                String msisdn = data.getMsisdn();
                String name = data.getName();
                // identify the logged in user to Insider
                if (userId != null && msisdn != null && homeBoxActivity.isInsiderEnabled()) {
                    InsiderIdentifiers identifiers = new InsiderIdentifiers();
                    identifiers.addUserID(userId);
                    identifiers.addPhoneNumber(msisdn);
                    Insider insider = Insider.Instance;
                    insider.getCurrentUser().login(identifiers);
                    insider.getCurrentUser().setName(name);
                    insider.getCurrentUser().setCustomAttributeWithBoolean("login_status", true);
                }
            }
            // Routes by the data flags in priority order. Need-change-password pushes history and
            // shows step 5, need-create-password pushes history and shows step 6, an OTP token
            // clears history and shows step 8, and anything else finishes with RESULT_OK.
            if (data.isNeedChangePassword()) {
                stepHistory.add(step);
                step = 5;
                showCaptchaLayout();
                showStep(step);
            } else if (data.isNeedCreatePassword()) {
                stepHistory.add(step);
                step = 6;
                showStep(step);
            } else if (data.getOtpToken() != null) {
                this.otpToken = data.getOtpToken();
                step = 8;
                showStep(step);
                stepHistory.clear();
            } else {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } else {
            // Null data skips every step routing and closes with RESULT_OK.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Shows a yes/no dialog whose answer goes to LoginLimitedDeviceCallback, together with this
     * fragment and the pending AuthenData.
     */
    @Override
    public void showLimitedDeviceDialog(AuthenData data, String message) {
        InfoYesNoDialog dialog = new InfoYesNoDialog();
        dialog.listener = new LoginLimitedDeviceCallback(this, data);
        getBaseActivity();
        dialog.title = getString(R.string.text_alert);
        dialog.message = message;
        dialog.show(getChildFragmentManager(), "dialogFragment");
    }

    /**
     * Builds the policy text from two strings, treating confirm_term as the prefix of
     * confirm_term_v2. The prefix is coloured grey and the rest is underlined; with a prefix of 10
     * and a total of 25, characters 10 to 24 are underlined. confirm_term must not be longer than
     * confirm_term_v2, or setSpan throws.
     */
    @Override
    public void setupViews() {
        String noUnderLine = getString(R.string.confirm_term);
        String underLine = getString(R.string.confirm_term_v2);
        SpannableString spanString = new SpannableString(underLine);
        spanString.setSpan(new UnderlineSpan(), noUnderLine.length(), underLine.length(), 0);

        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#d9d9d9")), 0, noUnderLine.length(), 0);
        tvPolicy.setText(spanString);
        // Underlines the four link-like texts.
        tvInputPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvResendOtp.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForgotPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvGetPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Shows the current step, then wires the listeners for the submit button, the background,
        // the editors and the links.
        showStep(step);
        itemLayoutLoginRipple.setOnClickListener(LoginFragment.this);
        // Touching the background hides the keyboard and clears focus, and returning true consumes
        // the touch.
        layoutContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getBaseActivity().hideSoftKeyboard();
                View view = getBaseActivity().getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
                return true;
            }
        });
        etPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Done on the phone field validates and submits like the submit button. The event
                // is consumed even when validation fails.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (validateInputs()) {
                        hideKeyboard();
                        View view = getBaseActivity().getCurrentFocus();
                        if (view != null) {
                            view.clearFocus();
                        }
                        submitCurrentStep();
                    }
                    return true;
                }
                return false;
            }
        });
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Done on the password field only hides the keyboard and clears focus, so the user
                // must tap submit to log in.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    getBaseActivity().hideSoftKeyboard();
                    View view = getBaseActivity().getCurrentFocus();
                    if (view != null) {
                        view.clearFocus();
                    }
                    return true;
                }
                return false;
            }
        });
        // Switches from the OTP step to password entry and remembers the current step for the back
        // button.
        tvInputPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepHistory.add(step);
                step = 3;
                showStep(step);
            }
        });
        tvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginPresenter) presenter).requestOtp(etPhoneNumber.getText().toString());
            }
        });
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires 1 to 50 phone characters. It then pushes the step, shows the OTP step,
                // turns the button orange and requests an OTP for that number.
                if (!ListOutlines.u(etPhoneNumber) && etPhoneNumber.getText().length() > 0 && etPhoneNumber.getText().length() < 51) {
                    stepHistory.add(step);
                    step = 2;
                    showStep(step);
                    btnSubmit.setBackgroundResource(R.drawable.bg_button_orange_state);
                    btnSubmit.setTextColor(getResources().getColor(R.color.white));
                    ((LoginPresenter) presenter).requestOtp(etPhoneNumber.getText().toString());
                } else {
                    DialogHelper.showError(getBaseActivity(), getString(R.string.invalid_phone_number));
                }
            }
        });
        tvGetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same flow as the forgot-password link: 1 to 50 characters, push the
                // step, show step 2 and request an OTP.
                if (!ListOutlines.u(etPhoneNumber) && etPhoneNumber.getText().length() > 0 && etPhoneNumber.getText().length() < 51) {
                    stepHistory.add(step);
                    step = 2;
                    showStep(step);
                    btnSubmit.setBackgroundResource(R.drawable.bg_button_orange_state);
                    btnSubmit.setTextColor(getResources().getColor(R.color.white));
                    ((LoginPresenter) presenter).requestOtp(etPhoneNumber.getText().toString());
                } else {
                    DialogHelper.showError(getBaseActivity(), getString(R.string.invalid_phone_number));
                }
            }
        });

        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the terms dialog only when settings already hold the system term message.
                // Otherwise it fetches settings with a timestamped RequestAPI and leaves the rest
                // to SettingCallback.
                AppSettings settings = AppPrefs.getSettings(getBaseActivity());
                //check and show system terms
                if (settings == null || settings.getMessage() == null || settings.getMessage().getMessageSystemTerm() == null) {
                    // load the settings from the server first
                    DialogHelper.showLoading(getBaseActivity());
                    RequestAPI requestAPI = new RequestAPI();
                    requestAPI.setRt(System.currentTimeMillis());
                    ServiceBuilder.getService().getSetting(null).enqueue(new SettingCallback(LoginFragment.this, requestAPI));
                } else {
                    TermAndPolicyDialog termAndPolicyDialog = new TermAndPolicyDialog();
                    termAndPolicyDialog.show(getChildFragmentManager(), "");
                }
            }
        });

        // The cancel button, visible only on step 8, is handled by OkClickListener given this
        // fragment and 1.
        btnCancel.setOnClickListener(new OkClickListener(this, 1));
    }

    /**
     * A login result delivered from outside this class follows the same routing as the direct
     * login callbacks.
     */
    @Override
    public void onLoginResult(AuthenData data) {
        onLoginSuccess(data);
    }
}
