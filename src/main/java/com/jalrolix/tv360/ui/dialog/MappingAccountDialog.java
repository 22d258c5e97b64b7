/*
 * Runs a three-step dialog that links a phone number to the current account. Step 0 takes a phone
 * number and asks the server for a one-time code, step 1 takes that code and submits it for
 * validation, and step 2 shows a success message. The step field drives both showStep, which
 * switches which views are visible, and the OK button, which picks requestOtp, submitMapping or
 * closing. Each network call shows a progress dialog, calls itself again after a successful token
 * refresh when the server answers errorCode "412", and hands a RequestAPI record of timing and
 * result codes to HomeBoxActivity.instance. Callers set context, title and description through an
 * init method and may attach a MappingListener; closing also resets shared flags on
 * HomeBoxActivity.instance.
 */
package com.jalrolix.tv360.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.TextOutlines;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltevo.tv360.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.DeviceInfo;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.livetv.HomeLiveFragment;

import app.analytics.DeviceIdentity;
import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.helper.LoginRedirect;
import app.network.EventTracker;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MappingAccountDialog extends DialogFragment {

    /**
     * ButterKnife.bind in onViewCreated injects these view fields, so they are null until then;
     * showStep, the text-change handlers and the countdown timer all rely on that binding having
     * run.
     */
    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;
    @BindView(R.id.tv_description)
    public TextView mDescriptionTv;
    @BindView(R.id.layout_edit_phone)
    public RelativeLayout layoutEdPhone;
    @BindView(R.id.view_user_name)
    public LinearLayout mLayoutUsername;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    /**
     * Holds the one-time code typed in step 1; onTextOtpChange switches the OK styling once it
     * reaches 6 characters.
     */
    @BindView(R.id.et_otp)
    public EditText edtOpt;
    @BindView(R.id.ic_back_popup)
    public ImageView imgBack;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;
    @BindView(R.id.layout_otp)
    public RelativeLayout mLayoutOtp;
    @BindView(R.id.et_phone_number)
    public EditText edtPhone;
    @BindView(R.id.link_ic_delete)
    public ImageView imgDelete;
    @BindView(R.id.tvOk)
    public TextView tvOk;
    @BindView(R.id.tvCancel)
    public TextView tvCancel;
    @BindView(R.id.countdown_otp_tv)
    public TextView tvCountdown;
    @BindView(R.id.resend_otp_tv)
    public TextView tvResendOtp;
    /**
     * Passed unchanged to MappingListener.onMappingSucceeded. Only initWithAccount sets it, so
     * after initWithoutAccount it keeps whatever value it already had (0 for a new instance).
     */
    public int accountIndex;
    /**
     * Set to true just before onMappingSucceeded is reported, and only when a listener exists;
     * onDestroyView reads it to decide whether to report onMappingCancelled, then resets it to
     * false.
     */
    public boolean mappingDone;
    public static final int DEFAULT_STEP = 0;
    public View rootView;
    // title
    public boolean titleVisible = true;
    /**
     * The shown code only tests this for null or empty to decide whether the title view is
     * visible; the title view's text is set only in step 2, to the alert string.
     */
    public String title;
    /**
     * Written into the description view in step 0; when it is null or blank, showStep hides the
     * description view.
     */
    public String description;

    // step = 0: normal -> nhap so dt
    // step = 1: nhap OTP
    // step = 2: thong bao mapping thanh cong
    public int step = 0;
    /**
     * True until a mapping completes, either through a server success or by accepting the
     * other-device prompt. It picks the Cancel or Later label in step 0 and decides which
     * HomeBoxActivity flags the close and cancel buttons change.
     */
    public boolean firstTime = true;

    /**
     * Optional; every use is null-checked, and without it mappingDone is never set to true.
     */
    public MappingListener listener;

    /**
     * Set by both init methods. hideKeyboard and the stored-number lookup in onViewCreated use it,
     * so if neither init method is called, hideKeyboard does nothing.
     */
    public Context context;

    /**
     * Replaces a null text with an empty string, so the view is cleared instead of being given
     * null.
     */
    public static void setTextOrEmpty(TextView textView, String text) {
        if (text != null) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }


    /**
     * Must be called before the dialog is shown, because onViewCreated and showStep read these
     * fields when the view is built.
     */
    public void initWithAccount(Context context, int index, String title, String description) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.accountIndex = index;
    }

    /**
     * Same as initWithAccount except that accountIndex is left unchanged.
     */
    public void initWithoutAccount(Context context, String title, String description) {
        this.context = context;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On tablets this reapplies the half-screen width after a configuration change, because
        // the screen width may now differ; for example, 1600 px wide gives 800 px. On phones, the
        // width set in onStart is kept.
        if (LayoutSizes.isTablet(getContext())) {
            int widthPopup = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
            getDialog().getWindow().setLayout(widthPopup, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width comes from the system display metrics and not the window. A 1080 px phone gets
        // 9 * 1080 / 10 = 972 px; multiplying before the integer division avoids losing precision
        // to truncation. Only tablets get an explicit centre gravity.
        if (LayoutSizes.isTablet(getContext())) {
            int widthPopup = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
            getDialog().getWindow().setLayout(widthPopup, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int widthPopup = 9 * Resources.getSystem().getDisplayMetrics().widthPixels / 10;
            getDialog().getWindow().setLayout(widthPopup, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnTextChanged(R.id.et_otp)
    public void onTextOtpChange() {
        // Applies only in step 1. Fewer than 6 characters gives the gray background and 6 or more
        // the active one; only the background changes here, not the click handler.
        if (step == 1) {
            if (edtOpt.getText().length() < 6) {
                tvOk.setBackground(getResources().getDrawable(R.drawable.bg_button_gray_state));
            } else {
                tvOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
            }
        }
    }

    @OnTextChanged(R.id.et_phone_number)
    public void onTextPhoneChanged() {
        // In step 0, the active style needs both checks to pass, and the text colour changes
        // together with the background.
        if (step == 0) {
            if (!TextOutlines.isBlank(edtPhone) && edtPhone.getText().length() > 0) {
                tvOk.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
                tvOk.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvOk.setBackgroundResource(R.drawable.bg_button_gray_state);
                tvOk.setTextColor(getResources().getColor(R.color.hint_text_color));
            }
        }
        // Runs in every step. Because the length is measured after trimming, text made only of
        // spaces still hides the delete icon.
        if (edtPhone.getText().toString().trim().length() < 1) {
            imgDelete.setVisibility(View.GONE);
        } else {
            imgDelete.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.link_ic_delete)
    public void onDeleteAllPhone() {
        // Clears only non-empty text. The icon is hidden directly even though the text-change
        // callback triggered by clear() also hides it.
        if (!TextOutlines.isBlank(edtPhone) && edtPhone.getText().length() > 0) {
            edtPhone.getText().clear();
            imgDelete.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, so it is called here
        // before the view is returned. The transparent window background lets the layout's own
        // background define the shape.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.dialog_mapping_account, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        ButterKnife.bind(this, view);
        // Clips child drawing to the root view's outline, so content stays inside the layout
        // background's shape.
        view.setClipToOutline(true);

        mLayoutUsername.setVisibility(View.GONE);
        // Builds the screen for whatever step is current, which is 0 unless the field was changed
        // before the view was created.
        showStep(step);

        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        if (!titleVisible) {
            mTitleTv.setVisibility(View.GONE);
        }

        // Both branches hide the keyboard while rootView still has its window token, dismiss, and
        // clear the same three HomeBoxActivity flags. They differ only in that an earlier success
        // (firstTime false) sets mappingCompleted, while a first attempt clears
        // pendingMappingRequest. HomeBoxActivity.instance must be non-null here.
        imgClose.setOnClickListener(view1 -> {
            if (!firstTime) {
                HomeBoxActivity.instance.mappingCompleted = true;
                hideKeyboard();
                dismiss();
                HomeBoxActivity.instance.accountDialogShown = false;
                HomeBoxActivity.instance.showMappingPending = false;
                HomeBoxActivity.instance.mappingDialogRequested = false;
                // dismiss() commits its transaction asynchronously, so onDestroyView runs after
                // this reset, sees mappingDone false and reports onMappingCancelled if a listener
                // is set.
                mappingDone = false;
            } else {
                HomeBoxActivity.instance.pendingMappingRequest = null;
                hideKeyboard();
                dismiss();
                HomeBoxActivity.instance.accountDialogShown = false;
                HomeBoxActivity.instance.showMappingPending = false;
                HomeBoxActivity.instance.mappingDialogRequested = false;
                mappingDone = false;
            }
        });
        // Back moves only from step 1 to step 0. Any running countdown keeps going, and showStep
        // puts the phone field back.
        imgBack.setOnClickListener(view12 -> {
            if (step == 1) {
                step = 0;
                showStep(step);
            }
        });

        // The click action depends on the current step. In step 2, mappingDone is already true if
        // a listener exists, so the dismiss that follows onDialogDone does not also report a
        // cancellation.
        tvOk.setOnClickListener(view13 -> {
            if (step == 0) {
                requestOtp();
            } else if (step == 1) {
                submitMapping();
            } else if (step == 2) {
                if (listener != null) listener.onDialogDone();
                dismiss();
            }
        });

        // Behaves the same as the close icon, including the asynchronous dismiss followed by the
        // flag reset.
        tvCancel.setOnClickListener(view14 -> {
            if (!firstTime) {
                HomeBoxActivity.instance.mappingCompleted = true;
                hideKeyboard();
                dismiss();
                HomeBoxActivity.instance.accountDialogShown = false;
                HomeBoxActivity.instance.showMappingPending = false;
                HomeBoxActivity.instance.mappingDialogRequested = false;
                mappingDone = false;
            } else {
                HomeBoxActivity.instance.pendingMappingRequest = null;
                hideKeyboard();
                dismiss();
                HomeBoxActivity.instance.accountDialogShown = false;
                HomeBoxActivity.instance.showMappingPending = false;
                HomeBoxActivity.instance.mappingDialogRequested = false;
                mappingDone = false;
            }
        });

        // Prefills the stored number. Step 1 overwrites this with the phone number typed in step
        // 0.
        tvUserName.setText(AppPrefs.getMsisdn(context));
        // Resending goes through requestOtp, whose success branch restarts the countdown and
        // re-runs showStep for step 1.
        tvResendOtp.setOnClickListener(view15 -> {
            requestOtp();
        });

        // The 500 ms delay gives the dialog window time to appear before focus and the soft
        // keyboard are requested. The phone field is focused whatever the current step is.
        new Handler().postDelayed(() -> {
            edtPhone.requestFocus();
            showKeyboard(edtPhone);
        }, 500);
        // On a down touch outside the decor view's hit rectangle, the keyboard is hidden.
        // Returning false leaves the event to normal handling, so touches still reach the dialog.
        getDialog().getWindow().getDecorView().setOnTouchListener((view16, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                Rect rect = new Rect();
                getDialog().getWindow().getDecorView().getHitRect(rect);
                if (!rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                    hideKeyboard();
                }
            }
            return false;
        });
    }

    /**
     * Only one timer is active at a time, because startCountdown cancels any existing one before
     * replacing it.
     */
    public OtpCountdownTimer countDownTimer;

    /**
     * An inner class, so ticks update this dialog's countdown and resend views directly.
     */
    private class OtpCountdownTimer extends CountDownTimer {
        @Override
        public void onTick(long millisUntilFinished) {
            if (tvCountdown != null) {
                // millisUntilFinished / 1000 truncates, so 179999 ms left shows as 179 seconds.
                tvCountdown.setText(EventTracker.formatTime((int) (millisUntilFinished / 1000)));
            } else {
                // When the countdown view is not bound, the timer stops itself instead of
                // updating.
                countDownTimer.cancel();
            }
        }

        @Override
        public void onFinish() {
            // When time runs out, the countdown is swapped for the resend link, which calls
            // requestOtp.
            tvCountdown.setVisibility(View.INVISIBLE);
            tvResendOtp.setVisibility(View.VISIBLE);
        }

        public OtpCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }

    /**
     * Sends the typed phone number and code with device info and branches on the errorCode string
     * in the JSON body. Every branch dismisses the progress dialog except "412", where the
     * token-refresh callback dismisses it or re-enters this method, which shows it again.
     */
    public void submitMapping() {
        hideKeyboard();
        DialogUtils.showProgress(getActivity());
        // The same device DRM id fills both id fields, together with two fixed platform strings.
        DeviceInfo mtvdeviceinfo = new DeviceInfo(DeviceIdentity.getDeviceDrmId(getContext()),
                DeviceIdentity.getDeviceDrmId(getContext()),
                "WEB_ANDROID",
                "ANDROID");
        // A new record is made for each call. ApiOutlines.startRequest receives it, and the
        // callbacks fill in response time, URL and codes before handing it to HomeBoxActivity.
        RequestAPI request = new RequestAPI();
        ApiOutlines.startRequest(request).doValidateMapping(new AuthRequestBody(edtPhone.getText().toString(),
                edtOpt.getText().toString(),
                mtvdeviceinfo))
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        try {
                            // A null body throws here; the outer catch then shows the general
                            // error toast.
                            JsonObject jsonObject = response.body().getAsJsonObject();
                            if (jsonObject.has("errorCode")) {
                                String errorCode = jsonObject.get("errorCode").getAsString();
                                if (errorCode.equals("200")) {
                                    DialogUtils.dismissProgress();
                                    String m = null;
                                    // The success screen is shown before the data is parsed, so it
                                    // appears even when "data" is missing.
                                    step = 2;
                                    showStep(step);
                                    if (jsonObject.has("data")) {
                                        JsonObject loginAuthenObject = jsonObject.getAsJsonObject("data");
                                        AuthenData authenData = new Gson().fromJson(loginAuthenObject, AuthenData.class);
                                        if (authenData != null) {
                                            m = authenData.getMsisdn();
                                            // When the server asks for a user reload, the full
                                            // auth data is saved, the account screen is refreshed
                                            // if one exists, and a token fetch starts. Otherwise
                                            // only the number from the data is stored under
                                            // "msisdn".
                                            if (authenData.isNeedReloadUser()) {
                                                AppPrefs.saveAuthData(getActivity(), authenData);
                                                AccountFragment fragmentaccount = AccountFragment.currentInstance;
                                                if (fragmentaccount != null) {
                                                    fragmentaccount.updateAccountView();
                                                }
                                                HomeBoxActivity.instance.fetchWiiToken(true);

                                            } else {
                                                Context currentContext = getContext();
                                                if (currentContext != null) {
                                                    SharedPreferences preferences = AppPrefs.getPreferences(currentContext);
                                                    if (preferences != null) {
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.putString("msisdn", authenData.getMsisdn());
                                                        editor.apply();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The typed phone number is then written under the same
                                    // "msisdn" key, replacing any value stored just above, while
                                    // the listener still receives the number from the data (null
                                    // if there was none).
                                    firstTime = false;
                                    Context dialogContext = getContext();
                                    String phone = edtPhone.getText().toString();
                                    if (dialogContext != null) {
                                        SharedPreferences preferences = AppPrefs.getPreferences(dialogContext);
                                        if (preferences != null) {
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.putString("msisdn", phone);
                                            editor.apply();
                                        }
                                    }
                                    if (listener != null) {
                                        mappingDone = true;
                                        listener.onMappingSucceeded(accountIndex, m);
                                    }
                                    // Has its own try, so a missing "message" does not reach the
                                    // outer catch and show the general error after a success.
                                    try {
                                        Toast.makeText(getContext(), jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                    } catch (Exception ignore) {
                                    }
                                } else if (errorCode.equals("412")) {
                                    // The progress dialog stays up here. The refresh callback
                                    // either calls submitMapping again with the same field
                                    // contents or dismisses it and redirects to login; a repeated
                                    // "412" would go through another refresh.
                                    String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                                    // Call API Refresh token
                                    ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdentity.getDeviceDrmId(getContext()))).enqueue(new retrofit2.Callback<ResponseDTO<AuthenData>>() {
                                        @Override
                                        public void onFailure(Call<ResponseDTO<AuthenData>> callt, Throwable t) {
                                            DialogUtils.dismissProgress();
                                            LoginRedirect.redirectToLogin(getActivity());
                                        }

                                        @Override
                                        public void onResponse(Call<ResponseDTO<AuthenData>> callt, Response<ResponseDTO<AuthenData>> rest) {
                                            // A network response without a successful status, a
                                            // body or an error code sends the user to login, just
                                            // like a transport failure.
                                            if (rest == null || !rest.isSuccessful() || rest.body() == null || rest.body().getErrorCode() == null) {
                                                DialogUtils.dismissProgress();
                                                LoginRedirect.redirectToLogin(getActivity());
                                                return;
                                            }
                                            if (rest.isSuccessful() && rest.body() != null && rest.body().getErrorCode().equalsIgnoreCase("200")) {
                                                AuthenData data = rest.body().getResult();
                                                // The new tokens are saved before the retry so that
                                                // the repeated submitMapping request uses them.
                                                AppPrefs.saveTokens(App.instance.getApplicationContext(), data);
                                                // token valid --> call lai api luu
                                                submitMapping();
                                            } else {
                                                DialogUtils.dismissProgress();
                                                LoginRedirect.redirectToLogin(getActivity());
                                            }
                                        }
                                    });
                                } else if (errorCode.equals("422")) {
                                    // If "data" is missing, the progress dialog is dismissed and
                                    // nothing else is shown. Otherwise the user is asked whether
                                    // to continue with the returned auth data.
                                    DialogUtils.dismissProgress();
                                    if (jsonObject.has("data")) {
                                        JsonObject loginAuthenObject = jsonObject.getAsJsonObject("data");
                                        AuthenData aData = new Gson().fromJson(loginAuthenObject, AuthenData.class);
                                        showOnDifferentDevice(aData, jsonObject.get("message").getAsString());
                                    }
                                } else {
                                    // For any other error code, the server's message is shown as
                                    // it was sent.
                                    DialogUtils.dismissProgress();
                                    Toast.makeText(getContext(), jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                }

                                // Logged after every errorCode branch, including "412" before its
                                // refresh has finished. The message field receives the literal
                                // string "message", not the server text.
                                if (HomeBoxActivity.instance != null) {
                                    request.setRst(System.currentTimeMillis());
                                    request.setRu(call.request() == null ? null : call.request().toString());
                                    request.setHc(String.valueOf(response.code()));
                                    request.setRc(errorCode);
                                    request.setMs("message");
                                    request.setIrt(false);
                                    HomeBoxActivity.instance.addRequestApi(request);
                                }
                            } else {
                                // A body without "errorCode" gets the generic error message.
                                DialogUtils.dismissProgress();
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ignore) {
                            // The toast is skipped when the fragment is no longer attached,
                            // because getContext() is then null.
                            DialogUtils.dismissProgress();
                            if (getContext() != null)
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // A transport failure only dismisses the progress dialog and logs time and
                        // URL; the user gets no message.
                        DialogUtils.dismissProgress();
                        try {
                            if (HomeBoxActivity.instance != null) {
                                request.setRst(System.currentTimeMillis());
                                request.setRu(call.request() == null ? null : call.request().toString());
                                HomeBoxActivity.instance.addRequestApi(request);
                            }
                        } catch (Exception ignore) {

                        }

                    }
                });
    }

    /**
     * Opens a yes/no prompt. "No" does nothing, leaving this dialog on step 1. "Yes" completes the
     * mapping in the same way as the success branch, but stores the number from aData and not the
     * typed one, and saves only the tokens.
     */
    private void showOnDifferentDevice(AuthenData aData, String messages) {
        InfoYesNoDialog mInfoYesNoDialog = new InfoYesNoDialog();
        mInfoYesNoDialog.listener = new InfoYesNoDialog.YesNoListener() {
            @Override
            public void onBtnNoClick() {
            }

            @Override
            public void onBtnYesClick() {
                // Save token
                AppPrefs.saveTokens(App.instance.getApplicationContext(), aData);
                step = 2;
                showStep(step);
                firstTime = false;
                if (listener != null) {
                    mappingDone = true;
                    listener.onMappingSucceeded(accountIndex, aData.getMsisdn());
                }
                Context currentContext = getContext();
                if (currentContext != null) {
                    SharedPreferences preferences = AppPrefs.getPreferences(currentContext);
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("msisdn", aData.getMsisdn());
                        editor.apply();
                    }
                }
            }
        };
        mInfoYesNoDialog.title = getString(R.string.text_alert);
        mInfoYesNoDialog.message = messages;
        // Uses the fragment manager that hosts this dialog, so the prompt appears alongside it.
        mInfoYesNoDialog.showDialog(getFragmentManager());
    }

    /**
     * Sends only the phone number. On "200" it moves to step 1 and starts the countdown from the
     * "ttl" value in seconds, for example 120 becomes 120000 ms; if "data" or "ttl" is missing, it
     * uses 180 seconds.
     */
    public void requestOtp() {
        DialogUtils.showProgress(getActivity());
        RequestAPI request = new RequestAPI();
        ApiOutlines.startRequest(request).getOptMapping(new AuthRequestBody(edtPhone.getText().toString()))
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        try {
                            JsonObject jsonObject = response.body().getAsJsonObject();
                            if (jsonObject.has("errorCode")) {
                                String errorCode = jsonObject.get("errorCode").getAsString();
                                if (errorCode.equals("200")) {
                                    DialogUtils.dismissProgress();
                                    step = 1;
                                    showStep(step);
                                    if (jsonObject.has("data")) {
                                        JsonObject dataObject = jsonObject.getAsJsonObject("data");
                                        if (dataObject.has("ttl")) {
                                            int seconds = dataObject.get("ttl").getAsInt();
                                            startCountdown(seconds);
                                        } else startCountdown(180);
                                    } else startCountdown(180);
                                } else if (errorCode.equals("412")) {
                                    String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                                    // Call API Refresh token
                                    ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdentity.getDeviceDrmId(getContext()))).enqueue(new retrofit2.Callback<ResponseDTO<AuthenData>>() {
                                        @Override
                                        public void onFailure(Call<ResponseDTO<AuthenData>> callt, Throwable t) {
                                            DialogUtils.dismissProgress();
                                            LoginRedirect.redirectToLogin(getActivity());
                                        }

                                        @Override
                                        public void onResponse(Call<ResponseDTO<AuthenData>> callt, Response<ResponseDTO<AuthenData>> rest) {
                                            if (rest == null || !rest.isSuccessful() || rest.body() == null || rest.body().getErrorCode() == null) {
                                                DialogUtils.dismissProgress();
                                                LoginRedirect.redirectToLogin(getActivity());
                                                return;
                                            }
                                            if (rest.isSuccessful() && rest.body() != null && rest.body().getErrorCode().equalsIgnoreCase("200")) {
                                                AuthenData data = rest.body().getResult();
                                                AppPrefs.saveTokens(App.instance.getApplicationContext(), data);
                                                // token valid --> call lai api luu
                                                requestOtp();
                                            } else {
                                                DialogUtils.dismissProgress();
                                                LoginRedirect.redirectToLogin(getActivity());
                                            }
                                        }
                                    });
                                } else {
                                    DialogUtils.dismissProgress();
                                    Toast.makeText(getContext(), jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                }

                                if (HomeBoxActivity.instance != null) {
                                    request.setRst(System.currentTimeMillis());
                                    request.setRu(call.request() == null ? null : call.request().toString());
                                    request.setHc(String.valueOf(response.code()));
                                    request.setRc(errorCode);
                                    request.setMs("message");
                                    request.setIrt(false);
                                    HomeBoxActivity.instance.addRequestApi(request);
                                }
                            } else {
                                DialogUtils.dismissProgress();
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception ignore) {
                            // Unlike submitMapping, a parsing exception here only removes the
                            // progress dialog and shows no toast.
                            DialogUtils.dismissProgress();
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        DialogUtils.dismissProgress();
                        try {
                            if (HomeBoxActivity.instance != null) {
                                request.setRst(System.currentTimeMillis());
                                request.setRu(call.request() == null ? null : call.request().toString());
                                HomeBoxActivity.instance.addRequestApi(request);
                            }
                        } catch (Exception ignore) {

                        }
                    }
                });

    }

    /**
     * Needs both rootView and context. The view's window token identifies the dialog window whose
     * keyboard is hidden.
     */
    public void hideKeyboard() {
        if (rootView != null && context != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /**
     * Multiplying by 1000L does the arithmetic in long, so large ttl values cannot overflow int;
     * for example, 180 seconds gives 180000 ms with ticks every 1000 ms. The countdown is shown
     * and resend hidden until onFinish swaps them back.
     */
    public void startCountdown(int seconds) {
        tvCountdown.setVisibility(View.VISIBLE);
        tvResendOtp.setVisibility(View.GONE);

        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new OtpCountdownTimer(seconds * 1000L, 1000);
        countDownTimer.start();
    }

    /**
     * Shows under the fixed tag "dialogFragment" in the given manager.
     */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "dialogFragment");
    }

    /**
     * Focus is requested first so the implicit show has a target. The soft-input mode is set on
     * the activity's window, not the dialog's, and is skipped when the fragment is detached.
     */
    public void showKeyboard(EditText editText) {
        editText.requestFocus();

        if (getActivity() == null) return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * The parameter has the same name as the field and hides it. Values other than 0, 1 or 2 only
     * update title and description visibility at the end.
     */
    public void showStep(int step) {
        if (step == 0) { // Step 0
            imgBack.setVisibility(View.GONE);
            mDescriptionTv.setText(description);
            layoutEdPhone.setVisibility(View.VISIBLE);
            mLayoutUsername.setVisibility(View.GONE);
            mLayoutOtp.setVisibility(View.GONE);
            // The cancel button is visible in both cases; only its label differs, Cancel on a
            // first attempt and Later after an earlier success.
            if (firstTime) {
                tvCancel.setVisibility(View.VISIBLE);
                setTextOrEmpty(tvCancel, getString(R.string.cancel));
            } else {
                tvCancel.setVisibility(View.VISIBLE);
                setTextOrEmpty(tvCancel, getString(R.string.later));
            }
            tvOk.setVisibility(View.VISIBLE);
            edtPhone.setVisibility(View.VISIBLE);
            edtPhone.requestFocus();
            setTextOrEmpty(tvOk, getString(R.string.login_txt_title_complete));
            // Reapplies the OK style for the phone text already present, for example after coming
            // back from step 1.
            onTextPhoneChanged();
        } else if (step == 1) { // Step = 1: Nhap OTP
            // Step 1 starts gray, and onTextOtpChange at the end restores the active style if a
            // full code is already typed.
            tvOk.setBackground(getResources().getDrawable(R.drawable.bg_button_gray_state));
            imgBack.setVisibility(View.VISIBLE);
            layoutEdPhone.setVisibility(View.GONE);
            mLayoutUsername.setVisibility(View.VISIBLE);
            tvUserName.setText(edtPhone.getText().toString());
            mDescriptionTv.setText("");
            edtPhone.setVisibility(View.GONE);
            mLayoutOtp.setVisibility(View.VISIBLE);
            edtOpt.requestFocus();
            showKeyboard(edtOpt);
            tvOk.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            setTextOrEmpty(tvOk, getString(R.string.confirm_title));
            setTextOrEmpty(tvCancel, getString(R.string.cancel));
            onTextOtpChange();
        } else if (step == 2) { // Step = 2: Thong bao thanh cong
            // Close and cancel are hidden, so the OK button, which reports onDialogDone, is the
            // remaining on-screen way out.
            imgClose.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvOk.setText(getString(R.string.text_understand));
            tvOk.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
            mLayoutOtp.setVisibility(View.GONE);
            imgBack.setVisibility(View.GONE);
            mLayoutUsername.setVisibility(View.GONE);
            layoutEdPhone.setVisibility(View.GONE);
            edtPhone.setVisibility(View.GONE);
            // The phone field is hidden, but its text still supplies the number shown after the
            // success string.
            mDescriptionTv.setText(getString(R.string.connect_phonenumber_success) + edtPhone.getText().toString());
            mTitleTv.setText(getString(R.string.text_alert));
        }
        // Runs after every step, so title visibility depends only on whether the title field is
        // empty.
        if (this.title == null || this.title.length() == 0) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
        }
        // Hides the description when it is blank, as in step 1, where it is set to an empty
        // string.
        if (mDescriptionTv.getText() == null || ReactiveUtils.isNullOrBlank(mDescriptionTv.getText().toString())) {
            mDescriptionTv.setVisibility(View.GONE);
        } else {
            mDescriptionTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onMappingSucceeded gets the stored accountIndex and the number from the server data, which
     * may be null. onMappingCancelled comes from onDestroyView, and onDialogDone from the step 2
     * OK button.
     */
    public interface MappingListener {
        void onMappingSucceeded(int accountIndex, String phoneNumber);

        void onMappingCancelled();

        void onDialogDone();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the view is torn down without a recorded success, the listener is told about the
        // cancellation and the dialog flag on HomeBoxActivity is cleared. HomeBoxActivity.instance
        // must be non-null here.
        if (listener != null && !mappingDone) {
            listener.onMappingCancelled();
            dismiss();
            HomeBoxActivity.instance.accountDialogShown = false;
        }
        mappingDone = false;
        // The play layout is hidden unless a HomeLiveFragment exists and its game view is visible.
        HomeLiveFragment instance = HomeLiveFragment.instance;
        if (instance != null) {
            if (!instance.isGameViewVisible()) {
                HomeBoxActivity.instance.updateLayoutPlayVisibility(false);
            }
        } else {
            HomeBoxActivity.instance.updateLayoutPlayVisibility(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
