/*
 * Drives a multi-step sign-in screen. The steps are phone-number entry, one-time-code entry,
 * password entry, forced password change and password creation, with extra one-tap mobile-network,
 * Google and Facebook sign-in. The fragment is the view for the LoginPresenter it creates: it
 * sends AuthRequestBody payloads to the presenter, and the presenter and the network callbacks
 * call the LoginView2 methods here to change step, show captchas or dialogs, or report errors.
 * currentStep holds the visible step and stepHistory is a stack of earlier steps that onBackClick
 * pops. showStep only toggles views, so callers set currentStep first. The success callbacks
 * written in this class all end in onLoginSuccess, which sets up downloads, updates
 * HomeBoxActivity.instance and then either finishes the host activity or moves to a password step.
 */
package com.jalrolix.tv360.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.text.SpannableString;
import android.text.TextUtils;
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
import androidx.camera.camera2.internal.compat.workaround.ForwardingCallback;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import ui.BaseDialogAction;
import ui.FragmentClickListener;

import com.seltevo.tv360.R;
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
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.DeviceInfo;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.dialog.DeviceManagerDialog;
import com.jalrolix.tv360.ui.dialog.InfoDialog;
import com.jalrolix.tv360.ui.dialog.InfoYesNoDialog;
import com.jalrolix.tv360.ui.dialog.ListUserDialog;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.dialog.TermAndPolicyDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.analytics.DeviceIdentity;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;
import app.database.DownloadConfig;
import app.database.DownloadManager;
import app.helper.DialogUtils;
import app.helper.ScreenUtils;
import app.login2.DeviceManagerListener;
import app.login2.LoginDialogListener;
import app.login2.LoginPresenter;
import app.login2.LoginView2;

import app.network.CommonUtils;
import app.network.EventTracker;
import app.notification.NotificationTokenRegistrar;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginFragment extends BaseFragment implements LoginView2, View.OnClickListener, ListUserDialog.AuthRequestListener {

    public static final int DEFAULT_INT = 0;
    /**
     * The view fields are injected by ButterKnife from the fragment layout by id and stay null
     * until binding runs; the OTP countdown callbacks null-check tvCountdown and tvResendOtp
     * before touching them.
     */
    @BindView(R.id.img_logo_login)
    public ImageView imgLogo;
    @BindView(R.id.txt_title_login)
    public TextView tvTitleLogin;
    @BindView(R.id.login_hello)
    public TextView tvHello;
    //hint button
    @BindView(R.id.btn_login)
    public TextView btnSubmit;
    /**
     * Made visible only by showStep for steps 5, 6 and 8, the steps that follow a completed login;
     * its click handler is set in initViews.
     */
    @BindView(R.id.btn_login_cancel)
    public TextView btnCancel;
    /**
     * Hidden in steps 2 and 4 because a one-time code is submitted by onTextOtpChange as soon as
     * six characters are typed, not by this button.
     */
    @BindView(R.id.btn_login_frame)
    public FrameLayout btnSubmitFrame;
    //login phone
    @BindView(R.id.et_phone_number)
    public EditText etPhoneNumber;
    /**
     * validateInputs checks the phone length only while this container is VISIBLE; the password,
     * re-password and confirm-password containers gate their own length checks the same way.
     */
    @BindView(R.id.layout_edt_phone_number)
    public RelativeLayout layoutEdtPhoneNumber;
    /**
     * Read-only row that shows the typed number through tvPhoneNumber in steps 2, 3 and 4, when
     * the editable phone field is hidden.
     */
    @BindView(R.id.layout_phone_number)
    public LinearLayout layoutPhoneNumber;
    @BindView(R.id.layout_policy)
    public LinearLayout layoutPolicy;
    @BindView(R.id.layout_container)
    public LinearLayout layoutContainer;
    @BindView(R.id.underline_et_phone_number)
    public View underlinePhoneNumber;
    //clear text phone
    @BindView(R.id.login_ic_delete_all)
    public ImageView imgDeletePhone;
    //password
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.layout_edt_password)
    public RelativeLayout layoutEdtPassword;
    @BindView(R.id.underline_et_password)
    public View underlinePassword;
    //clear text password
    @BindView(R.id.login_ic_delete_all_pw)
    public ImageView imgDeletePW;
    //show control password
    @BindView(R.id.login_ic_show_password_pw)
    public ImageView imgShowPW;
    //password re-password
    @BindView(R.id.et_re_password)
    public EditText etRePassword;
    @BindView(R.id.layout_edt_re_password)
    public RelativeLayout layoutEdtRePassword;
    @BindView(R.id.underline_et_re_password)
    public View underlineRePassword;
    //clear text re-password
    @BindView(R.id.login_ic_delete_all_re_pw)
    public ImageView imgDeleteRePW;
    //show control re-password
    @BindView(R.id.login_ic_show_password_re_pw)
    public ImageView imgShowRePW;
    //confirm password
    @BindView(R.id.et_confirm_password)
    public EditText etConfirmPassword;
    @BindView(R.id.layout_edt_confirm_password)
    public RelativeLayout layoutEdtConfirmPassword;
    @BindView(R.id.underline_et_confirm_password)
    public View underlineConfirmPassword;
    //clear text confirm password
    @BindView(R.id.login_ic_delete_all_confirm_pw)
    public ImageView imgDeleteConfirmPW;
    //show control confirm password
    @BindView(R.id.login_ic_show_password_confirm_pw)
    public ImageView imgShowConfirmPW;
    //otp
    @BindView(R.id.et_otp)
    public EditText etOtp;
    @BindView(R.id.layout_otp)
    public RelativeLayout layoutOtp;
    @BindView(R.id.underline_etOtp)
    public View underlineOtp;
    //captcha
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;
    @BindView(R.id.ivCaptcha)
    public ImageView ivCaptcha;
    /**
     * Its visibility decides two things: validateInputs demands a non-blank captcha only while it
     * is VISIBLE, and step 3 sends the captcha text only then (otherwise null).
     */
    @BindView(R.id.view_captcha)
    public LinearLayout layoutCaptcha;
    //forget password , get password , wrong otp, reset otp, countdown otp
    @BindView(R.id.login_forgot_password_tv)
    public TextView tvForgotPassword;
    @BindView(R.id.login_get_password_tv)
    public TextView tvGetPassword;
    @BindView(R.id.wrong_otp_tv)
    public TextView tvWrongOtpTv;
    /**
     * Shown by startOtpCountdown while the code is still valid; onFinish hides it and reveals
     * tvResendOtp instead.
     */
    @BindView(R.id.countdown_otp_tv)
    public TextView tvCountdown;
    @BindView(R.id.tv_phone_number)
    public TextView tvPhoneNumber;
    @BindView(R.id.resend_otp_tv)
    public TextView tvResendOtp;
    /**
     * Underlined link in the OTP steps; its click handler in initViews pushes the current step and
     * switches to the password step 3.
     */
    @BindView(R.id.input_password_tv_underline)
    public TextView tvInputPassword;
    //layout login
    @BindView(R.id.layout_divider)
    public LinearLayout layoutDivider;
    /**
     * Hidden by setLoginOptionsVisible(false) on every step but 1; initViews also hides it when
     * the server's supported-login string contains "3".
     */
    @BindView(R.id.btn_login_4g)
    public LinearLayout layoutLogin4g;
    @BindView(R.id.layout_login_google_facebook)
    public LinearLayout layoutLoginGgFb;
    @BindView(R.id.item_layout_ripple_login)
    public LinearLayout itemLayoutLoginRipple;
    @BindView(R.id.btn_login_facebook)
    public LinearLayout btnLoginFB;
    @BindView(R.id.btn_login_google)
    public LinearLayout btnLoginGG;
    //tv term
    @BindView(R.id.tv_policy)
    public TextView tvPolicy;
    /**
     * At most one timer runs at a time: startOtpCountdown cancels the previous one before creating
     * a new one.
     */
    public CountDownTimer otpCountdownTimer;
    //facebook
    public CallbackManager callbackManager;
    /**
     * Read permissions passed to LoginManager.logInWithReadPermissions when the Facebook flow
     * starts.
     */
    public List<String> facebookPermissions = Arrays.asList("public_profile", "email");
    //google
    public GoogleSignInClient googleSignInClient;

    /**
     * Starts at step 1 (phone entry), which initViews shows first; the step meanings are listed in
     * the comment below the fields.
     */
    public int currentStep = 1;
    /**
     * Raw list holding boxed Integer step numbers. A step is pushed before moving forward, and
     * onBackClick pops the last entry, relying on unboxing in its (int) cast.
     */
    public ArrayList stepHistory = new ArrayList<>();
    /**
     * Written as 1 for phone-and-password login, 2 for mobile-network auto login, 3 for Google, 4
     * for Facebook and 5 for OTP login.
     */
    public int loginMode = 0;
    /**
     * Kept so the onLimitedDevice callback in onAuthRequest can dismiss the account chooser and
     * clear this reference.
     */
    public ListUserDialog userListDialog;

    /*
     * 1 : login phone number
     * 2 : input otp , reset otp
     * 3 : input password
     * 4 : input otp error
     * 5 : change password
     * 6 : set password
     * 8 : set password after login by OTP
     */

    @Override
    public final void showMessage(String message) {
        // Shows the message through the base fragment and then hides the loading indicator.
        // Validation failures in validateInputs therefore also stop any spinner that was showing.
        super.showMessage(message);
        hideLoading();
    }

    @Override
    public final void showAccountLocked(String message) {
        // The "get password" SMS action is offered only when cached settings with a setting block
        // exist, because the SMS short code and message body come from there. With no settings, or
        // if building the popup throws, a plain error dialog shows the same message.
        AppSettings settings = AppPrefs.getAppSettings(getHostActivity());
        if (settings != null && settings.getSetting() != null) {
            try {
                MyPopup popup = new MyPopup();
                ArrayList<BaseDialogAction> actions = new ArrayList<>();
                actions.add(new BaseDialogAction(getString(R.string.login_get_password)) {
                    @Override
                    public void execute() {
                        // The popup is dismissed before DialogUtils.sendSms is called with the
                        // cached short code and get-password code.
                        popup.dismiss();
                        DialogUtils.sendSms(getHostActivity(), settings.getSetting().getShortCode(), settings.getSetting().getGetPasswordCode());
                    }
                });
                popup.setData(getActivity(), getString(R.string.text_alert), message, actions);
                // Set after setData and before showDialog so the popup shows only the message and
                // the action, without a title.
                popup.showTitle = false;
                popup.showDialog(getChildFragmentManager());
            } catch (Exception unused) {
                DialogUtils.showErrorDialog(getHostActivity(), message);
            }
        } else {
            DialogUtils.showErrorDialog(getHostActivity(), message);
        }
    }

    @Override
    public final void hideLoading5() {
        // Clears the OTP field. The text watcher onTextOtpChange sees empty text and does not
        // submit, so the user can type a fresh code after an error.
        etOtp.getText().clear();
    }

    @Override
    public final void showDevices(String optional, List limiters) {
        // Opens the device-manager dialog with a DeviceManagerListener wrapping this fragment. It
        // receives the device list, the optional text and the logout label as its action text.
        DeviceManagerDialog dialog = new DeviceManagerDialog();
        dialog.listener = new DeviceManagerListener(this);
        dialog.setDialogData(getHostActivity(),
                getString(R.string.title_devices_manager), limiters, optional, false, getString(R.string.account_menu_logout));
        dialog.show(getChildFragmentManager(), "dialogFragment");
    }

    @Override
    public final void showTooManyAttempts() {
        // Marks the OTP field as failed: the underline turns to the accent colour and the
        // wrong-code text appears. onAuthRequest calls this when the error code is "429".
        underlineOtp.setBackgroundColor(getResources().getColor(R.color.colorAccent_2));
        tvWrongOtpTv.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoginSuccess(AuthenData authenData) {
        //After user login
        if (HomeBoxActivity.instance != null) {
            // Track login success event
            UserAction loginSuccessAction = ApiOutlines.userAction("7007", "page_action", "page_login");
            // Records the login-success action, then asks the home activity to drop stale
            // fragments and clears its loading flag before any download or player setup runs.
            HomeBoxActivity.instance.addUserAction(loginSuccessAction);
            HomeBoxActivity.instance.removeStaleFragments();
            HomeBoxActivity.instance.isLoading = false;
        }
        // Picks the download folder. With no stored storage info it uses the app's external files
        // dir "Video" plus "Download". Otherwise it builds a path under the chosen storage ending
        // in the user id; e.g. a storage file of /storage/sd and user id 42 give
        // /storage/sd/Android/data/com.jalrolix.tv360/files/Video/Download/42.
        File rootPath = null;
        if (AppPrefs.getStorageInfo(getHostActivity()) == null) {
            rootPath = new File(getHostActivity().getExternalFilesDir("Video"), "Download");
        } else {
            rootPath = new File(AppPrefs.getStorageInfo(getHostActivity()).getFile() + "/Android/data/com.jalrolix.tv360/files/Video/Download/" + AppPrefs.getUserId(getHostActivity()));

        }

        // The folder is created here so the download manager below gets a path that exists; the
        // boolean result of mkdirs is not checked.
        if (!rootPath.exists()) {
            rootPath.mkdirs();
        }
        //Init download instance
        DownloadManager.DownloadManagerBuilder builder = new DownloadManager.DownloadManagerBuilder(getHostActivity());
        builder.downloadPath = rootPath.getAbsolutePath();
        builder.connectTimeout = 120000;
        builder.readTimeout = 120000;
        builder.maxConcurrent = 1;
        builder.allowMetered = false;
        builder.allowResume = false;
        DownloadConfig downloadConfig = builder.build();
        DownloadManager.getInstance().setConfig(downloadConfig);
        if (HomeBoxActivity.instance != null)
            HomeBoxActivity.instance.showLoginSuccessSnackbar(getResources().getString(R.string.login_success));
        // Refreshes the mini player's buttons for the new login state; any exception here is
        // swallowed, so a player problem cannot stop the rest of the login flow.
        try {
            if (MiniPlayManager.getCurrentPlayer() != null) {
                if (AlticastBottomPlayerFragmentFilm.instance != null && AlticastBottomPlayerFragmentFilm.instance.isAdded()) {
                    AlticastBottomPlayerFragmentFilm.instance.refreshActionButtons();
                }
            }

            if (AlticastBottomPlayerFragmentFilm.instance != null && MiniPlayManager.getCurrentPlayer() != null && MiniPlayManager.getCurrentPlayer().playerDetail != null) {
                // The download button is enabled only for content whose getIsDrm() is not 1 and
                // that the user can access.
                if (MiniPlayManager.getCurrentPlayer().playerDetail.getIsDrm() != 1 && MiniPlayManager.getCurrentPlayer().playerDetail.isAccess()) {
                    AlticastBottomPlayerFragmentFilm.instance.enableDownloadButton();
                }
            }
        } catch (Exception ignored) {

        }

        // Resume downloads a moment after login
        new Handler().postDelayed(new PostLoginRunnable(), 1000L);
        // Runs right after the one-second delayed PostLoginRunnable is queued, so token
        // registration starts before downloads are resumed.
        NotificationTokenRegistrar.registerToken();
        // A null authenData skips the login-state update and the password checks and just finishes
        // the activity with RESULT_OK.
        if (authenData != null) {
            if (HomeBoxActivity.instance != null) {
                HomeBoxActivity.instance.updateLoginState(true);
            }
            // When the server asks for both a change and a creation, the current step decides.
            // From the OTP step 2 there is no old password, so it goes to set-password step 6.
            // From any other step it goes to change-password step 5, which needs a captcha. In
            // both cases the current step is pushed first.
            if (authenData.isNeedChangePassword() && authenData.isNeedCreatePassword()) {
                if (currentStep == 2) {
                    stepHistory.add(currentStep);
                    currentStep = 6;
                    showStep(6);
                } else {
                    stepHistory.add(currentStep);
                    currentStep = 5;
                    // showCaptchaInput makes the captcha row visible, clears it and requests an
                    // image before showStep(5) lays out the change-password fields.
                    showCaptchaInput();
                    showStep(currentStep);
                }
            } else if (authenData.isNeedChangePassword()) {
                stepHistory.add(currentStep);
                currentStep = 5;
                showCaptchaInput();
                showStep(currentStep);
            } else if (authenData.isNeedCreatePassword()) {
                stepHistory.add(currentStep);
                currentStep = 6;
                showStep(currentStep);
            } else {
                // No password action is pending: the home activity refreshes its info and the
                // login activity closes with RESULT_OK.
                if (HomeBoxActivity.instance != null) {
                    HomeBoxActivity.instance.fetchWiinInfo();
                }
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } else {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }


    @Override
    public final void showMultiAccountDialog(AuthenData authenData, String message) {
        // Without an account list there is nothing to choose from, so a generic error toast is
        // shown and no dialog is opened.
        if (authenData == null || authenData.getUserList() == null) {
            Toast.makeText(getHostActivity(), getHostActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
            return;
        }
        // A new chooser is created on each call and stored in userListDialog, replacing any
        // earlier reference.
        userListDialog = new ListUserDialog();
        BaseActivity activity = getHostActivity();
        String title = getString(R.string.chosse_account_login);
        userListDialog.authenData = authenData;
        userListDialog.context = activity;
        userListDialog.title = title;
        userListDialog.description = message;
        // The chooser's listener is a ForwardingCallback built on this fragment.
        userListDialog.authListener = new ForwardingCallback(this, 14);
        userListDialog.show(getChildFragmentManager(), "dialogFragment");
    }

    /**
     * Bound to a layout id given as a raw number; it behaves the same as ReloadCaptcha. It clears
     * the typed text and the old image, then asks the presenter for a new captcha keyed by the
     * device key. The image arrives later through showCaptcha.
     */
    @OnClick(2131362595)
    public void ReloadCaptCha2() {
        etCaptcha.setText(null);
        ivCaptcha.setImageBitmap(null);
        ((LoginPresenter) presenter).getCaptcha(ScreenUtils.getDeviceKey(getHostActivity()));
    }

    /**
     * Second captcha refresh target with the same steps as ReloadCaptCha2.
     */
    @OnClick(2131362585)
    public void ReloadCaptcha() {
        etCaptcha.setText(null);
        ivCaptcha.setImageBitmap(null);
        ((LoginPresenter) presenter).getCaptcha(ScreenUtils.getDeviceKey(getHostActivity()));
    }

    /**
     * Sends the account picked in the multi-account chooser to loginValidation. The progress shown
     * here is dismissed in each callback override below, and every success path saves auth data
     * before calling onLoginSuccess.
     */
    @Override
    public final void onAuthRequest(AuthRequestBody authRequestBody) {
        DialogUtils.showProgress(getHostActivity());
        ServiceBuilder.getService().loginValidation(authRequestBody).enqueue(new BaseCallback() {
            @Override
            public void getAndShowCaptcha(String message) {
                DialogUtils.dismissProgressIfAlive(getHostActivity());
                DialogUtils.showCenteredToast(getHostActivity(), message);
                showCaptchaInput();
            }

            @Override
            public void onAccountPendding(Object object, String message) {
                // A pending account is treated as logged in. The auth data is saved when present,
                // but without the backupAndClear and setLoginType calls that onResponse makes;
                // onLoginSuccess then runs with the same object.
                AuthenData authenData = (AuthenData) object;
                super.onAccountPendding(authenData, message);
                DialogUtils.dismissProgressIfAlive(getHostActivity());
                if (authenData != null) {
                    AppPrefs.saveAuthData(getHostActivity(), authenData);
                }
                AccountFragment acc = AccountFragment.currentInstance;
                onLoginSuccess(authenData);
                EventTracker.track(null, "Login with account");
            }

            @Override
            public void onError(String errorCode, String message) {
                // Clears the OTP field, shows the server message and dismisses progress. The error
                // code "429" additionally marks the OTP field as failed through
                // showTooManyAttempts.
                hideLoading5();
                DialogUtils.showCenteredToast(getHostActivity(), message);
                DialogUtils.dismissProgressIfAlive(getHostActivity());
                if (errorCode.equals("429")) {
                    showTooManyAttempts();
                }
                // Track login fail event
                EventTracker.track(null, "Login fail");
            }

            @Override
            public void onLimitedDevice(String message) {
                super.onLimitedDevice(message);
                DialogUtils.dismissProgress();
                // The account chooser is closed and its reference cleared before the device-limit
                // message is toasted.
                if (userListDialog != null) {
                    userListDialog.dismiss();
                    userListDialog = null;
                }
                DialogUtils.showCenteredToast(getHostActivity(), message);
            }

            @Override
            public void onLoginLimitedDevice(String message, Object object) {
                AuthenData authenData = (AuthenData) object;
                DialogUtils.dismissProgressIfAlive(getHostActivity());
                super.onLoginLimitedDevice(message, authenData);
                // Shows the yes/no device-limit dialog; its listener is built with this fragment
                // and the returned auth data.
                showLimitedDeviceDialog(authenData, message);
            }

            @Override
            public void onResponse(Object response) {
                AuthenData result = (AuthenData) response;
                DialogUtils.dismissProgressIfAlive(getHostActivity());
                if (result != null) {
                    // save auth data
                    AppPrefs.backupAndClear(getHostActivity());
                    AppPrefs.saveAuthData(getHostActivity(), result);
                    AppPrefs.setLoginType(1, getHostActivity());
                }
                onLoginSuccess(result);
                // Track login success
                EventTracker.track(null, "Login with account");
            }
        });
    }

    @Override
    public final void startOtpCountdown(int expiredTime) {
        // Sets step 2 directly, without pushing to stepHistory. Callers that want Back to return
        // to the previous step push it themselves, as the forgot-password and get-password
        // handlers do.
        currentStep = 2;
        showStep(currentStep);
        // Overrides the defaults of showStep(2): while the code is valid the countdown is shown
        // and resend is hidden, and onFinish swaps them back.
        tvCountdown.setVisibility(View.VISIBLE);
        tvResendOtp.setVisibility(View.GONE);
        tvPhoneNumber.setText(etPhoneNumber.getText());
        if (otpCountdownTimer != null) {
            otpCountdownTimer.cancel();
        }
        // expiredTime is in seconds; multiplying by 1000L makes the product a long, so large
        // values cannot overflow int. For example, 90 gives a 90000 ms timer that ticks each
        // second, and a tick at 61500 ms left shows 61 seconds through EventTracker.formatTime.
        otpCountdownTimer = new CountDownTimer(expiredTime * 1000L, 1000L) {

            public void onTick(long millisUntilFinished) {
                // If the view field is gone the timer cancels itself instead of updating a missing
                // view.
                if (tvCountdown != null) {
                    tvCountdown.setText(EventTracker.formatTime((int) (millisUntilFinished / 1000L)));
                } else
                    otpCountdownTimer.cancel();

            }

            // When the code expires the countdown disappears and the resend link appears, so the
            // user can request a new code.
            public void onFinish() {
                if (tvCountdown != null) {
                    tvCountdown.setVisibility(View.INVISIBLE);
                }
                if (tvResendOtp != null) {
                    tvResendOtp.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    @Override
    public final void showPasswordSetup() {
        // Pushes the current step so Back returns to it, then shows the password step 3.
        stepHistory.add(currentStep);
        currentStep = 3;
        showStep(currentStep);
    }

    /**
     * Reacts to an expired password by calling the presenter's showErrorMessage with the typed
     * phone number, the same call the resend-OTP and forgot-password links make.
     */
    @Override
    public final void showPasswordExpired() {
        ((LoginPresenter) presenter).showErrorMessage(etPhoneNumber.getText().toString());
    }

    @Override
    public final void showLimitedDeviceDialog(AuthenData authenData, String message) {
        // Yes/no alert with the server message; the LoginDialogListener gets both this fragment
        // and the auth data so it can act on the user's choice.
        InfoYesNoDialog limitedDialog = new InfoYesNoDialog();
        limitedDialog.listener = new LoginDialogListener(this, authenData);
        getHostActivity();
        limitedDialog.title = getString(R.string.text_alert);
        limitedDialog.message = message;
        limitedDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public final void showAccountPending(AuthenData authenData) {
        // A pending account goes through the normal success path with its auth data.
        onLoginSuccess(authenData);
    }

    /**
     * Bound to a layout id given as a raw number. One-tap login works only over mobile data. With
     * no network, or on another network type, it shows the matching message from cached settings,
     * or a string resource fallback when settings or messages are not cached.
     */
    @OnClick(2131362421)
    public void doAutoLogin() {
        if (CommonUtils.isNetworkConnected(getHostActivity())) {
            if (CommonUtils.isMobileNetwork(getHostActivity())) {
                // Built the same way in each login path here: the DRM device id fills both id
                // arguments, followed by the fixed "WEB_ANDROID" and "ANDROID" labels.
                DeviceInfo deviceInfo = new DeviceInfo(
                        DeviceIdentity.getDeviceDrmId(getHostActivity()),
                        DeviceIdentity.getDeviceDrmId(getHostActivity()),
                        "WEB_ANDROID",
                        "ANDROID"
                );
                DeviceInfoBody deviceInfoBody = new DeviceInfoBody(deviceInfo);
                ((LoginPresenter) presenter).verifyDevice(deviceInfoBody);
                // Track auto login event
                EventTracker.track(null, "Auto login");
                loginMode = 2;
                if (HomeBoxActivity.instance != null) {
                    UserAction loginFail = ApiOutlines.userAction("7003", "page_action", "page_login");
                    HomeBoxActivity.instance.addUserAction(loginFail);
                }
            } else {
                if (AppPrefs.getAppSettings(getHostActivity()) != null && AppPrefs.getAppSettings(getHostActivity()).getMessage() != null) {
                    DialogUtils.showErrorDialog(getHostActivity(), AppPrefs.getAppSettings(getHostActivity()).getMessage().getMessageWifiConnecting());
                } else {
                    DialogUtils.showErrorDialog(getHostActivity(), getString(R.string.enter_discount));
                }
            }
        } else {
            if (AppPrefs.getAppSettings(getHostActivity()) != null && AppPrefs.getAppSettings(getHostActivity()).getMessage() != null) {
                DialogUtils.showErrorDialog(getHostActivity(), AppPrefs.getAppSettings(getHostActivity()).getMessage().getMessageConnectionOffline());
            } else {
                DialogUtils.showErrorDialog(getHostActivity(), getString(R.string.enter_discount));
            }
        }
    }

    /**
     * Bound to a layout id given as a raw number. It builds sign-in options that request an ID
     * token for the server client id plus the email, so onActivityResult can pass the token to
     * loginWithGoogleToken.
     */
    @OnClick(2131362446)
    public void loginGoogle() {
        // Configure google sign in
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_server_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(getHostActivity(), gso);
        if (googleSignInClient != null) {
            // signOut is called on the new client before the sign-in intent is launched. Request
            // code 7 is the value onActivityResult checks to recognise the Google result.
            googleSignInClient.signOut();
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 7);
        }
    }

    /**
     * Bound to a layout id given as a raw number. It clears cached recommendation and home data,
     * records the action and starts the Facebook login; the result reaches the registered callback
     * through onActivityResult and callbackManager.
     */
    @OnClick(2131362442)
    public void loginFacebook() {
        AppPrefs.clearAllRecommendCaches(getHostActivity());
        AppPrefs.clearHomeCaches(getHostActivity());
        // Track login
        if (HomeBoxActivity.instance != null) {
            UserAction login4 = ApiOutlines.userAction("7004", "page_action", "page_login");
            HomeBoxActivity.instance.addUserAction(login4);
        }
        // Login facebook
        loginMode = 4;
        // A new CallbackManager is created and registered on every tap; NATIVE_ONLY makes the
        // LoginManager use only the installed Facebook app.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_ONLY);
        LoginManager.getInstance().registerCallback(callbackManager, new FragmentHolder(this) {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // On Facebook success the access token and device info are posted to the
                        // app's Facebook login endpoint. The response is handled by a
                        // LoginCallback built with this holder and the RequestAPI record.
                        DialogUtils.showProgress(getHostActivity());
                        DeviceInfo deviceInfo = new DeviceInfo(
                                DeviceIdentity.getDeviceDrmId(getHostActivity()),
                                DeviceIdentity.getDeviceDrmId(getHostActivity()),
                                "WEB_ANDROID",
                                "ANDROID"
                        );
                        RequestAPI requestAPI = new RequestAPI();
                        ApiOutlines.startRequest(requestAPI)
                                .loginFacebook(new AuthRequestBody(deviceInfo, loginResult.getAccessToken().getToken()))
                                .enqueue(new LoginCallback(this, requestAPI));
                    }

                    // A cancelled Facebook login does nothing; no progress was shown yet at that
                    // point.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // Dismisses any progress and shows the Facebook error string; the
                        // exception text is not shown.
                        DialogUtils.dismissProgress();
                        DialogUtils.showCenteredToast(getHostActivity(), getResources().getString(R.string.login_facebook_error_message));
                    }
                }
        );

        // Starts the Facebook login from this fragment so the activity result comes back to this
        // fragment's onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, facebookPermissions);
    }

    /**
     * Called from onActivityResult with the Google ID token. It clears cached recommendation and
     * home data, records the action, sets loginMode 3 and sends the token with device info to the
     * app's Google login endpoint.
     */
    public final void loginWithGoogleToken(String token) {
        AppPrefs.clearAllRecommendCaches(getHostActivity());
        AppPrefs.clearHomeCaches(getHostActivity());
        // Track login
        if (HomeBoxActivity.instance != null) {
            UserAction action = ApiOutlines.userAction("7005", "page_action", "page_login");
            HomeBoxActivity.instance.addUserAction(action);
        }
        // Login google
        loginMode = 3;
        DialogUtils.showProgress(getHostActivity());
        DeviceInfo deviceInfo = new DeviceInfo(
                DeviceIdentity.getDeviceDrmId(getHostActivity()),
                DeviceIdentity.getDeviceDrmId(getHostActivity()),
                "WEB_ANDROID",
                "ANDROID"
        );
        RequestAPI requestAPI = new RequestAPI();
        // requestAPI is shared with the callback: onRequest fills it with the request details and
        // hands it to the home activity for logging.
        ApiOutlines.startRequest(requestAPI).loginGoogle(new AuthRequestBody(token, deviceInfo)).enqueue(new BaseCallback() {
            @Override
            public void onResponse(Object response) {
                // Same save sequence as account login, but the login type is recorded as 3;
                // onLoginSuccess also runs for a null result.
                AuthenData result = (AuthenData) response;
                if (result != null) {
                    // save auth data
                    AppPrefs.backupAndClear(getHostActivity());
                    AppPrefs.saveAuthData(getHostActivity(), result);
                    AppPrefs.setLoginType(3, getHostActivity());
                }
                DialogUtils.dismissProgress();

                onLoginSuccess(result);
                // Track login success
                EventTracker.track(null, "Login with google");
            }

            @Override
            public void onError(String errorCode, String message) {
                DialogUtils.dismissProgress();
                DialogUtils.showCenteredToast(getHostActivity(), message);
                // Track login fail event
                EventTracker.track(null, "Login fail");
                if (HomeBoxActivity.instance != null) {
                    // The failure action carries the server message in an "ap" JSON property
                    // before it is queued on the home activity.
                    UserAction loginFail = ApiOutlines.userAction("7008", "page_action", "page_login");
                    JsonObject ap = new JsonObject();
                    ap.addProperty("message", message);
                    loginFail.setAp(ap);
                    HomeBoxActivity.instance.addUserAction(loginFail);
                }
            }

            @Override
            public void onLoginLimitedDevice(String message, Object object) {
                AuthenData authenData = (AuthenData) object;
                DialogUtils.dismissProgressIfAlive(getHostActivity());
                super.onLoginLimitedDevice(message, authenData);
                // A device-limit answer shows the same yes/no dialog as account login, with the
                // returned auth data.
                showLimitedDeviceDialog(authenData, message);
            }

            @Override
            public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
                // Request details are copied into requestAPI only while the home activity exists,
                // stamped with the current time, and then passed to addRequestApi.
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
        });
    }

    /**
     * Hides the soft keyboard
     */
    public final void hideKeyboard() {
        // Does nothing when no view has focus. Otherwise it hides the keyboard for that view's
        // window and sets the window's soft-input state to hidden.
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public final void showCaptcha(Bitmap bitmap) {
        // Receives the captcha image from the presenter after any getCaptcha request; reload and
        // showCaptchaInput clear the old image first.
        ivCaptcha.setImageBitmap(bitmap);
    }

    /**
     * Checks each visible input in a fixed order: phone, password, re-password, confirm password,
     * captcha. The first failure focuses its field, shows a message and returns false. A hidden
     * field is never checked, so each step validates only what it shows.
     */
    public final boolean validateInputs() {
        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
        if (layoutEdtPhoneNumber.getVisibility() == View.VISIBLE) {
            // The phone length check runs only when settings, setting and message blocks are all
            // cached; without them any phone text passes here.
            if (appSettings != null && appSettings.getSetting() != null && appSettings.getMessage() != null) {
                if (android.support.v4.media.TextOutlines.isBlank(etPhoneNumber) || etPhoneNumber.getText().toString().length() < appSettings.getSetting().getPhoneMinLength() || etPhoneNumber.getText().toString().length() > appSettings.getSetting().getPhoneMaxLength()) {
                    etPhoneNumber.requestFocus();
                    showMessage(appSettings.getMessage().getMessagePhoneLengthError());
                    return false;
                }
            }
        }
        // Password limits default to 6 and 128 and are replaced only by positive values from
        // settings. For example, a cached minimum of 0 and maximum of 20 give the range 6 to 20,
        // so "abc" (3 characters) fails.
        int minLenPass = 6;
        int maxLenPass = 128;
        if (appSettings != null && appSettings.getSetting() != null) {
             if (appSettings.getSetting().getPasswordMaxLength() > 0) {
                  maxLenPass = appSettings.getSetting().getPasswordMaxLength();
             }
             if (appSettings.getSetting().getPasswordMinLength() > 0) {
                  minLenPass = appSettings.getSetting().getPasswordMinLength();
             }
        }
        if (layoutEdtPassword.getVisibility() == View.VISIBLE) {
            // Password length checks run only when a password-length error message is cached, so
            // they are skipped entirely without settings.
            if (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getMessagePasswordLengthError() != null) {
                if (android.support.v4.media.TextOutlines.isBlank(etPassword) || etPassword.getText().toString().length() < minLenPass || etPassword.getText().toString().length() > maxLenPass) {
                    etPassword.requestFocus();
                    showMessage(appSettings.getMessage().getMessagePasswordLengthError());
                    return false;
                }
            }
        }
        if (layoutEdtRePassword.getVisibility() == View.VISIBLE) {
            if (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getMessagePasswordLengthError() != null) {
                if (android.support.v4.media.TextOutlines.isBlank(etRePassword) || etRePassword.getText().toString().length() < minLenPass || etRePassword.getText().toString().length() > maxLenPass) {
                    etRePassword.requestFocus();
                    showMessage(appSettings.getMessage().getMessagePasswordLengthError());
                    return false;
                }
            }
        }
        if (layoutEdtConfirmPassword.getVisibility() == View.VISIBLE) {
            if (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getMessagePasswordLengthError() != null) {
                if (android.support.v4.media.TextOutlines.isBlank(etConfirmPassword) || etConfirmPassword.getText().toString().length() < minLenPass || etConfirmPassword.getText().toString().length() > maxLenPass) {
                    etConfirmPassword.requestFocus();
                    showMessage(appSettings.getMessage().getMessagePasswordLengthError());
                    return false;
                }
            }
        }
        // The captcha check needs no settings: a visible captcha row with blank text always fails.
        if (android.support.v4.media.TextOutlines.isBlank(etCaptcha) && layoutCaptcha.getVisibility() == View.VISIBLE) {
            etCaptcha.requestFocus();
            showMessage(getString(R.string.change_password_txt_require_captcha));
            return false;
        }
        return true;
    }

    @Override
    public final void onPasswordChanged() {
        // Closes the login activity with RESULT_OK after the presenter reports a changed password.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }


    /**
     * Sends the inputs of the current step to the presenter. Steps 2 and 4 have no branch because
     * a one-time code is sent by onTextOtpChange, and any other step value does nothing.
     */
    public final void submitCurrentStep() {
        if (currentStep == 3) {
            // Password login: phone and password with the "PASS" type, plus the captcha only when
            // its row is visible (otherwise null). Cached recommendation and home data are cleared
            // before the request.
            DeviceInfo deviceInfo = new DeviceInfo(
                    DeviceIdentity.getDeviceDrmId(getHostActivity()),
                    DeviceIdentity.getDeviceDrmId(getHostActivity()),
                    "WEB_ANDROID",
                    "ANDROID"
            );
            String captcha = null;
            if (layoutCaptcha.getVisibility() == View.VISIBLE) {
                captcha = etCaptcha.getText().toString();
            }
            AppPrefs.clearAllRecommendCaches(getHostActivity());
            AppPrefs.clearHomeCaches(getHostActivity());
            ((LoginPresenter) presenter).login2(new AuthRequestBody(
                    etPhoneNumber.getText().toString(),
                    etPassword.getText().toString(),
                    deviceInfo,
                    "PASS",
                    captcha
            ));
            // Track login phone mode
            if (HomeBoxActivity.instance != null) {
                UserAction loadData = ApiOutlines.userAction("7001", "page_load", "page_login");
                HomeBoxActivity.instance.addUserAction(loadData);
            }
            loginMode = 1;
        } else if (currentStep == 1) {
            // Asks the presenter whether the typed number already has a password.
            if (validateInputs()) {
                ((LoginPresenter) presenter).checkExistPassword(etPhoneNumber.getText().toString());
            } else {
                DialogUtils.showCenteredToast(getHostActivity(), getString(R.string.invalid_phone_number));
            }
        } else if (currentStep == 6) {
            // Set-password step: the two new-password fields must match before loginWithOtp is
            // called with both values.
            if (validateInputs()) {
                // So sanh xem password nhap 2 o cot confirm xem co trung khong?
                if (!etPassword.getText().toString().equals(etRePassword.getText().toString())) {
                    AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
                    if (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getMessageConfirmPasswordWrong() != null) {
                        showMessage(appSettings.getMessage().getMessageConfirmPasswordWrong());
                    } else {
                        showMessage(getString(R.string.change_password_txt_not_match_pass));
                    }
                } else {
                    ((LoginPresenter) presenter).loginWithOtp(new AuthRequestBody(
                            etPassword.getText().toString(),
                            etRePassword.getText().toString()
                    ));
                }
            }
        } else if (currentStep == 5) {
            // Change-password step: etPassword holds the old password (its hint is set in step 5),
            // and etRePassword and etConfirmPassword hold the new one twice. Only the two new
            // values are compared; the old password, both new values, the captcha and the DRM
            // device id then go to changePassword4.
            if (validateInputs()) {
                // So sanh xem password nhap 2 o cot confirm xem co trung khong?
                if (!etRePassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                    AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
                    if (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getMessageConfirmPasswordWrong() != null) {
                        showMessage(appSettings.getMessage().getMessageConfirmPasswordWrong());
                    } else {
                        showMessage(getString(R.string.change_password_txt_not_match_pass));
                    }
                } else {
                    ((LoginPresenter) presenter).changePassword4(new AuthRequestBody(
                            etPassword.getText().toString(),
                            etRePassword.getText().toString(),
                            etConfirmPassword.getText().toString(),
                            etCaptcha.getText().toString(),
                            DeviceIdentity.getDeviceDrmId(getHostActivity())
                    ));
                }
            }
        } else if (currentStep == 8) {
            // Step 8 checks that the two new-password fields match, like step 6, and also sends
            // the DRM device id and a null last argument to loginWithOtp.
            if (validateInputs()) {
                // So sanh xem password nhap 2 o cot confirm xem co trung khong?
                if (!etPassword.getText().toString().equals(etRePassword.getText().toString())) {
                    AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
                    if (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getMessageConfirmPasswordWrong() != null) {
                        showMessage(appSettings.getMessage().getMessageConfirmPasswordWrong());
                    } else {
                        showMessage(getString(R.string.change_password_txt_not_match_pass));
                    }
                } else {
                    ((LoginPresenter) presenter).loginWithOtp(new AuthRequestBody(
                            etPassword.getText().toString(),
                            etRePassword.getText().toString(),
                            DeviceIdentity.getDeviceDrmId(getHostActivity()),
                            null
                    ));
                }
            }
        }
    }

    /**
     * Toggles the divider, the mobile-data login button and the Google/Facebook group together.
     */
    public final void setLoginOptionsVisible(boolean isVisible) {
        if (isVisible) {
            layoutDivider.setVisibility(View.VISIBLE);
            layoutLogin4g.setVisibility(View.VISIBLE);
            layoutLoginGgFb.setVisibility(View.VISIBLE);
        } else {
            layoutDivider.setVisibility(View.GONE);
            layoutLogin4g.setVisibility(View.GONE);
            layoutLoginGgFb.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showCaptchaInput() {
        // Reveals the captcha row, which makes validateInputs require it and step 3 send it. It
        // then clears the old entry and image and requests a fresh captcha.
        layoutCaptcha.setVisibility(View.VISIBLE);
        etCaptcha.getText().clear();
        ivCaptcha.setImageBitmap(null);
        ((LoginPresenter) presenter).getCaptcha(ScreenUtils.getDeviceKey(getHostActivity()));
    }

    /**
     * Focuses the field at once and requests the keyboard 200 ms later from a Handler on the
     * calling thread, also setting the window's soft-input state to visible.
     */
    public final void focusAndShowKeyboard(final EditText editText) {
        editText.requestFocus();
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }
                }, 200L);
    }

    /**
     * Lays out the views for one step and does not change currentStep or stepHistory. Each branch
     * sets the visibility of the widgets it uses, so a new step only needs a new branch plus a
     * value stored in currentStep.
     */
    public final void showStep(int step) {
        if (step == 1) {
            btnCancel.setVisibility(View.GONE);
            imgLogo.setVisibility(View.VISIBLE);
            setLoginOptionsVisible(true);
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
            // In step 1 the submit button looks enabled (orange, white text) only when the phone
            // length is within the cached inclusive minimum and maximum. Without settings the
            // range is 9 to 13: a 10-digit number turns it orange, while 8 or 14 digits keep it
            // grey.
            AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
            if (appSettings != null && appSettings.getSetting() != null && appSettings.getMessage() != null) {
                if (android.support.v4.media.TextOutlines.isBlank(etPhoneNumber) || etPhoneNumber.getText().length() < appSettings.getSetting().getPhoneMinLength() || etPhoneNumber.getText().length() > appSettings.getSetting().getPhoneMaxLength()) {
                    btnSubmit.setBackgroundResource(R.drawable.login_bg_btn_login_gray);
                    btnSubmit.setTextColor(getResources().getColor(R.color.hint_text_color));
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.bg_button_orange_state);
                    btnSubmit.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                if (android.support.v4.media.TextOutlines.isBlank(etPhoneNumber) || etPhoneNumber.getText().length() <= 8 || etPhoneNumber.getText().length() >= 14) {
                    btnSubmit.setBackgroundResource(R.drawable.login_bg_btn_login_gray);
                    btnSubmit.setTextColor(getResources().getColor(R.color.hint_text_color));
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.bg_button_orange_state);
                    btnSubmit.setTextColor(getResources().getColor(R.color.white));
                }
            }
        } else if (step == 2) {
            // OTP entry: the phone shows read-only, the submit button is hidden and the keyboard
            // opens on the OTP field. Resend is visible and the countdown hidden until
            // startOtpCountdown flips them.
            btnCancel.setVisibility(View.GONE);
            imgLogo.setVisibility(View.GONE);
            setLoginOptionsVisible(false);
            layoutPolicy.setVisibility(View.VISIBLE);
            layoutEdtPhoneNumber.setVisibility(View.GONE);
            underlinePhoneNumber.setVisibility(View.GONE);
            layoutEdtPassword.setVisibility(View.GONE);
            underlinePassword.setVisibility(View.GONE);
            layoutEdtRePassword.setVisibility(View.GONE);
            underlineRePassword.setVisibility(View.GONE);
            layoutEdtConfirmPassword.setVisibility(View.GONE);
            underlineConfirmPassword.setVisibility(View.GONE);
            etOtp.setHintTextColor(getResources().getColor(R.color.hint_text_color));
            focusAndShowKeyboard(etOtp);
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
        } else if (step == 3) {
            // Password entry for a known number: only the password field and the forgot-password
            // link are shown, and the submit text becomes the login title.
            btnCancel.setVisibility(View.GONE);
            setLoginOptionsVisible(false);
            focusAndShowKeyboard(etPassword);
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
        } else if (step == 4) {
            // Wrong-code state: the OTP hint turns to the accent colour and the wrong-code text
            // appears. Phone-field and re-password visibility are not set here, so they keep what
            // the previous step set.
            btnCancel.setVisibility(View.GONE);
            imgLogo.setVisibility(View.GONE);
            layoutPolicy.setVisibility(View.VISIBLE);
            setLoginOptionsVisible(false);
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
        } else if (step == 5) {
            // Change-password layout: the three password fields get old, new and repeat hints. The
            // captcha row is shown and a captcha is requested, and the cancel button lets the user
            // leave.
            btnCancel.setVisibility(View.VISIBLE);
            imgLogo.setVisibility(View.GONE);
            setLoginOptionsVisible(false);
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
            ((LoginPresenter) presenter).getCaptcha(ScreenUtils.getDeviceKey(getHostActivity()));
        } else if (step == 6 || step == 8) {
            // Set-password layout for steps 6 and 8: two password fields without captcha, and the
            // first field is cleared. Step 8 also toasts the cached login-by-OTP success message
            // when one exists.
            btnCancel.setVisibility(View.VISIBLE);
            imgLogo.setVisibility(View.GONE);
            layoutPolicy.setVisibility(View.GONE);
            setLoginOptionsVisible(false);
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
            if (step == 8 && getHostActivity() != null) {
                AppSettings appSetting = AppPrefs.getAppSettings(getHostActivity());
                if (appSetting != null && appSetting.getMessage() != null && appSetting.getMessage().getMessageLoginSuccessByOTP() != null) {
                    Toast.makeText(getHostActivity(),
                            appSetting.getMessage().getMessageLoginSuccessByOTP(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Every (LoginPresenter) presenter cast in this class depends on this method returning a
     * LoginPresenter.
     */
    @Override
    public final Presenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Facebook results are forwarded first, but only after loginFacebook has created the
        // manager; the base class then gets the result too.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);

        // Google sign in result
        if (requestCode == 7) {
            // Request code 7 matches the Google sign-in intent started in loginGoogle. getResult
            // throws ApiException when sign-in fails or is cancelled, and the exception is ignored
            // without a message. A result without an ID token shows the generic error toast.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null && account.getIdToken() != null) {
                    loginWithGoogleToken(account.getIdToken());
                } else {
                    Toast.makeText(getHostActivity(), getHostActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Bound to a layout id given as a raw number. In steps 5, 6 and 8 the user is already logged
     * in, so Back closes the activity with RESULT_OK. Otherwise it returns to the last pushed
     * step: with history [1, 3] in step 2 it shows step 3 and leaves [1]. With an empty history it
     * hands Back to the activity.
     */
    @OnClick(2131361967)
    public void onBackClick() {
        if (currentStep == 5) {
            hideKeyboard();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (currentStep == 6) {
            hideKeyboard();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (currentStep == 8) {
            hideKeyboard();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            if (stepHistory != null && stepHistory.size() > 0) {
                currentStep = (int) stepHistory.get(stepHistory.size() - 1);
                showStep(currentStep);
                stepHistory.remove(stepHistory.size() - 1);
            } else {
                hideKeyboard();
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Only the ripple submit area is handled here: inputs are validated before the keyboard is
        // hidden and the step is submitted.
        if (v.getId() == R.id.item_layout_ripple_login) {
            if (validateInputs()) {
                hideKeyboard();
                submitCurrentStep();
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows any alert the home activity has queued as a non-cancelable info dialog as soon as
        // the view exists.
        HomeBoxActivity activity = HomeBoxActivity.instance;
        if (activity != null && activity.hasPendingAlert) {
            InfoDialog dialog = new InfoDialog();
            getHostActivity();
            String title = getString(R.string.text_alert);
            String message = HomeBoxActivity.instance.pendingAlertMessage;
            dialog.title = title;
            dialog.info = message;
            dialog.setCancelable(false);
            dialog.showDialog(getChildFragmentManager());
        }
    }

    @Override
    public final void onPasswordCreated() {
        // Closes the login activity with RESULT_OK after the presenter reports that a password was
        // created.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public final void initViews() {
        // Builds the policy text on the assumption that confirm_term_v2 starts with confirm_term:
        // the prefix is coloured #d9d9d9 and the rest is underlined. For a 10-character prefix in
        // a 25-character text, characters 0 to 9 are grey and 10 to 24 are underlined. A prefix
        // longer than the full text would make setSpan throw.
        String termLogin1 = getString(R.string.confirm_term);
        String termsLogin = getString(R.string.confirm_term_v2);

        SpannableString text = new SpannableString(termsLogin);
        text.setSpan(new UnderlineSpan(), termLogin1.length(), termsLogin.length(), 0);
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#d9d9d9")), 0, termLogin1.length(), 0);

        tvPolicy.setText(text);
        // Underlines the text links (password, resend, forgot, get password) with a paint flag
        // rather than spans.
        tvInputPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvResendOtp.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForgotPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvGetPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Lays out the starting step (1 unless currentStep was changed earlier) before focusing
        // the phone field.
        showStep(currentStep);

        focusAndShowKeyboard(etPhoneNumber);

        itemLayoutLoginRipple.setOnClickListener(this);

        // Tapping empty space hides the keyboard and clears focus; returning true consumes the
        // touch.
        layoutContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getHostActivity().hideKeyboard();
                View view = getHostActivity().getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
                return true;
            }
        });

        // The keyboard's Done key on the phone field submits the step only when validateInputs
        // passes. It still returns true when validation fails, so the keyboard does not apply its
        // default Done handling.
        etPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (validateInputs()) {
                            hideKeyboard();
                            View view1 = getHostActivity().getCurrentFocus();
                            if (view1 != null) {
                                view1.clearFocus();
                            }
                            submitCurrentStep();
                        }
                        return true;
                    default:
                        break;
                }

                return false;
            }
        });
        // Done on the password field only hides the keyboard and clears focus; it does not submit.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        getHostActivity().hideKeyboard();
                        View view1 = getHostActivity().getCurrentFocus();
                        if (view1 != null) {
                            view1.clearFocus();
                        }
                        return true;
                    default:
                        break;
                }

                return false;
            }
        });
        // Switches from the OTP screen to password entry, pushing the current step so Back returns
        // to OTP.
        tvInputPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepHistory.add(currentStep);
                currentStep = 3;
                showStep(currentStep);
            }

        });

        // Asks the presenter again with the typed phone number through showErrorMessage, the same
        // call the forgot-password link makes.
        tvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginPresenter) presenter).showErrorMessage(etPhoneNumber.getText().toString());
            }
        });

        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts any phone text of 1 to 50 characters. It pushes the current step, shows
                // step 2, styles the submit button as enabled and then asks the presenter with the
                // number.
                if (android.support.v4.media.TextOutlines.isBlank(etPhoneNumber) || etPhoneNumber.getText().length() <= 0 || etPhoneNumber.getText().length() >= 51) {
                    DialogUtils.showCenteredToast(getHostActivity(), getString(R.string.invalid_phone_number));
                } else {
                    stepHistory.add(currentStep);
                    currentStep = 2;
                    showStep(currentStep);
                    btnSubmit.setBackgroundResource(R.drawable.bg_button_orange_state);
                    btnSubmit.setTextColor(getResources().getColor(R.color.white));
                    ((LoginPresenter) presenter).showErrorMessage(etPhoneNumber.getText().toString());
                }
            }
        });

        tvGetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the forgot-password link: 1 to 50 characters, push, step 2, then
                // the presenter call.
                if (android.support.v4.media.TextOutlines.isBlank(etPhoneNumber) || etPhoneNumber.getText().length() <= 0 || etPhoneNumber.getText().length() >= 51) {
                    DialogUtils.showCenteredToast(getHostActivity(), getString(R.string.invalid_phone_number));
                } else {
                    stepHistory.add(currentStep);
                    currentStep = 2;
                    showStep(currentStep);
                    btnSubmit.setBackgroundResource(R.drawable.bg_button_orange_state);
                    btnSubmit.setTextColor(getResources().getColor(R.color.white));
                    ((LoginPresenter) presenter).showErrorMessage(etPhoneNumber.getText().toString());
                }
            }
        });

        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms dialog only when the terms message is cached. Otherwise it shows
                // progress and loads settings with a timestamped RequestAPI, handled by
                // app.login2.LoginCallback for this fragment.
                AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
                if (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getMessageSystemTerm() != null) {
                    new TermAndPolicyDialog().show(getChildFragmentManager(), "");
                } else {
                    // No cached terms, load settings first
                    DialogUtils.showProgress(getHostActivity());
                    RequestAPI requestAPI = new RequestAPI();
                    requestAPI.setRt(System.currentTimeMillis());
                    ServiceBuilder.getService().getSetting(null).enqueue(new app.login2.LoginCallback(LoginFragment.this, requestAPI));
                }
            }
        });

        // The cancel button's handler is a FragmentClickListener built on this fragment with the
        // argument 1.
        btnCancel.setOnClickListener(new FragmentClickListener(this, 1));

        // Applies the server's supported-login string after showStep has run. Each digit it
        // contains hides one option: "1" Google, "2" Facebook, "3" mobile-data login. Checks are
        // substring matches, so "1,3" or "13" hides both Google and mobile-data login.
        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
        if (appSettings != null && appSettings.getSetting() != null) {
            String params = appSettings.getSetting().getSupportLogin();
            if (!ReactiveUtils.isNullOrBlank(params)) {
                if (params.contains("1")) {
                    btnLoginGG.setVisibility(View.GONE);
                }
                if (params.contains("2")) {
                    btnLoginFB.setVisibility(View.GONE);
                }
                if (params.contains("3")) {
                    layoutLogin4g.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Clears the phone text and hides its delete icon; the text watcher would also hide it on the
     * now-empty text.
     */
    @OnClick(R.id.login_ic_delete_all)
    public void onDeleteAllPhone() {
        if (!android.support.v4.media.TextOutlines.isBlank(etPhoneNumber) && etPhoneNumber.getText().length() > 0) {
            etPhoneNumber.getText().clear();
            imgDeletePhone.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.login_ic_delete_all_pw)
    public void onDeleteAllPassword() {
        // Clears the password and hides both its delete and show/hide icons; nothing happens when
        // the field is already blank.
        if (!android.support.v4.media.TextOutlines.isBlank(etPassword) && etPassword.getText().length() > 0) {
            etPassword.getText().clear();
            imgDeletePW.setVisibility(View.GONE);
            imgShowPW.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.login_ic_delete_all_re_pw)
    public void onDeleteAllRePassword() {
        if (!android.support.v4.media.TextOutlines.isBlank(etRePassword) && etRePassword.getText().length() > 0) {
            etRePassword.getText().clear();
            imgDeleteRePW.setVisibility(View.GONE);
            imgShowRePW.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.login_ic_delete_all_confirm_pw)
    public void onDeleteAllConfirmPassword() {
        if (!android.support.v4.media.TextOutlines.isBlank(etConfirmPassword) && etConfirmPassword.getText().length() > 0) {
            etConfirmPassword.getText().clear();
            imgDeleteConfirmPW.setVisibility(View.GONE);
            imgShowConfirmPW.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.login_ic_show_password_pw)
    public void onDeleteShowPassword() {
        // The show/hide toggle works only when the input type is exactly 129; with any other input
        // type the tap clears the field instead. Masked text becomes plain and gets the hide icon,
        // and plain text is masked again with the show icon.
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

    @OnClick(R.id.login_ic_show_password_re_pw)
    public void onDeleteShowRePassword() {
        // Same toggle for the new-password field: it works only with input type 129 and clears the
        // field otherwise.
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

    @OnClick(R.id.login_ic_show_password_confirm_pw)
    public void onDeleteShowConfirmPassword() {
        // Same toggle for the confirm-password field: it works only with input type 129 and clears
        // the field otherwise.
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

    @OnTextChanged(R.id.et_phone_number)
    public void onTextPhoneChanged() {
        // Enables the submit look for any phone text of 1 to 50 characters. This is a wider range
        // than the settings-based check in showStep(1), so the colour can change as soon as the
        // user types. The delete icon shows whenever the field is not blank.
        if (android.support.v4.media.TextOutlines.isBlank(etPhoneNumber) || etPhoneNumber.getText().length() <= 0 || etPhoneNumber.getText().length() >= 51) {
            btnSubmit.setBackgroundResource(R.drawable.login_bg_btn_login_gray);
            btnSubmit.setTextColor(getResources().getColor(R.color.hint_text_color));
        } else {
            btnSubmit.setBackgroundResource(R.drawable.bg_button_orange_state);
            btnSubmit.setTextColor(getResources().getColor(R.color.white));
        }
        if (android.support.v4.media.TextOutlines.isBlank(etPhoneNumber) || etPhoneNumber.getText().length() <= 0) {
            imgDeletePhone.setVisibility(View.GONE);
        } else {
            imgDeletePhone.setVisibility(View.VISIBLE);
        }


    }

    @OnTextChanged(R.id.et_password)
    public void onTextPWChanged() {
        // The delete and show/hide icons appear together only while the password field has
        // non-blank text.
        if (!android.support.v4.media.TextOutlines.isBlank(etPassword) && etPassword.getText().length() > 0) {
            imgDeletePW.setVisibility(View.VISIBLE);
            imgShowPW.setVisibility(View.VISIBLE);
        } else {
            imgDeletePW.setVisibility(View.GONE);
            imgShowPW.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.et_re_password)
    public void onTextRePWChanged() {
        // The re-password icons appear together only while the field has non-blank text.
        if (!android.support.v4.media.TextOutlines.isBlank(etRePassword) && etRePassword.getText().length() > 0) {
            imgDeleteRePW.setVisibility(View.VISIBLE);
            imgShowRePW.setVisibility(View.VISIBLE);
        } else {
            imgDeleteRePW.setVisibility(View.GONE);
            imgShowRePW.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.et_confirm_password)
    public void onTextConfirmPWChanged() {
        // The confirm-password icons appear together only while the field has non-blank text.
        if (!android.support.v4.media.TextOutlines.isBlank(etConfirmPassword) && etConfirmPassword.getText().length() > 0) {
            imgDeleteConfirmPW.setVisibility(View.VISIBLE);
            imgShowConfirmPW.setVisibility(View.VISIBLE);
        } else {
            imgDeleteConfirmPW.setVisibility(View.GONE);
            imgShowConfirmPW.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.et_captcha)
    public void onTextCaptchaChange() {
        // Exactly six characters turn the submit button green; any other length, such as 5 or 7,
        // shows the orange background.
        if (etCaptcha.getText().length() == 6) {
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.bg_button_green_state));
        } else {
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_state));
        }
    }

    @OnTextChanged(R.id.et_otp)
    public void onTextOtpChange() {
        // Submit automatically once a 6-digit OTP is entered
        if (!TextUtils.isEmpty(etOtp.getText()) && etOtp.getText().toString().length() == 6) {
            DeviceInfo deviceInfo = new DeviceInfo(
                    DeviceIdentity.getDeviceDrmId(getHostActivity()),
                    DeviceIdentity.getDeviceDrmId(getHostActivity()),
                    "WEB_ANDROID",
                    "ANDROID"
            );
            ((LoginPresenter) presenter).login2(new AuthRequestBody(
                    "OTP",
                    deviceInfo,
                    etOtp.getText().toString(),
                    etPhoneNumber.getText().toString()
            ));
            loginMode = 5;
            hideKeyboard();
        }
    }
}
