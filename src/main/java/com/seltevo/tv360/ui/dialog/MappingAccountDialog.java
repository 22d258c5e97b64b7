/*
 * Runs a three-step dialog that links a phone number to the signed-in account. Step 0 takes a
 * phone number and asks the server for an OTP, step 1 takes the OTP and submits it, and step 2
 * shows a success text with an OK button. The `step` field chooses both the Ok button's action and
 * the layout built by showStep, and the two network callbacks move it forward (0 to 1 when the OTP
 * is sent, 1 to 2 when it is validated). Both requests answer a server errorCode of 412 by
 * exchanging the refresh token and re-running themselves. Results reach a MappingAccountCallback,
 * and mappingDone tells onDestroyView whether to report a cancel and release the host activity's
 * flags.
 */
package com.seltevo.tv360.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ListOutlines;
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

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.AuthRequestBody;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.network.dto.DeviceInfo;
import com.seltevo.tv360.network.dto.RefreshTokenBody;
import com.seltevo.tv360.network.dto.ResponseDTO;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.ui.account.AccountFragment;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.livetv.HomeLiveFragment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.useinsider.insider.StringOutlines;

import device.DeviceIdHelper;

import prefs.AppPrefs;

import utils.DeviceUtils;
import utils.DialogHelper;
import utils.SessionHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MappingAccountDialog extends DialogFragment {
    @BindView(R.id.tv_description)
    public TextView mDescriptionTv;
    @BindView(R.id.layout_otp)
    public RelativeLayout mLayoutOtp;
    @BindView(R.id.layout_edit_phone)
    public RelativeLayout layoutEdPhone;
    @BindView(R.id.tvOk)
    public TextView tvOk;
    @BindView(R.id.tvCancel)
    public TextView tvCancel;
    @BindView(R.id.view_user_name)
    public LinearLayout mLayoutUsername;
    @BindView(R.id.ic_back_popup)
    public ImageView imgBack;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.et_phone_number)
    public EditText edtPhone;
    @BindView(R.id.link_ic_delete)
    public ImageView imgDelete;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;
    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;
    @BindView(R.id.et_otp)
    public EditText edtOpt;
    @BindView(R.id.resend_otp_tv)
    public TextView tvResendOtp;
    @BindView(R.id.countdown_otp_tv)
    public TextView tvCountdown;
    /**
     * Only one OTP countdown runs at a time, because startOtpCountdown cancels the previous timer
     * before it creates a new one.
     */
    public CountDownTimer countdownTimer;
    public static final int ZERO_CODE = 0;
    public View rootView;
    /**
     * Supplied by the setup methods rather than taken from the fragment. hideKeyboard does nothing
     * while it is null, and onViewCreated reads the stored user name through it.
     */
    public Context context;

    public String title;
    public String description;

    /**
     * Checked only once, in onViewCreated, after showStep. Later showStep calls decide title
     * visibility from the title text alone.
     */
    public boolean titleVisible = true;

    /**
     * Read by the Ok and back buttons and by onTextOtpChange. Only the network callbacks and the
     * back arrow change it.
     */
    public int step = 0; // 0 - input phone, 1 - input otp, 2 - mapping done
    public MappingAccountCallback listener;
    /**
     * Set by setupWithMappingType (otherwise 0) and handed back unchanged in onMappingSuccess.
     */
    public int mappingType;
    /**
     * Becomes true only when a listener exists and validation answers 200. onDestroyView resets it
     * after deciding whether to call onCancelled.
     */
    public boolean mappingDone; // true khi mapping thành công

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Re-applies the tablet width on rotation, because onStart does not run again for a
        // configuration change handled here. Uses the full system screen width, e.g. 1920 px wide
        // gives 1280 px.
        if (DeviceUtils.isTablet(getContext())) {
            int aWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

            int width = aWidth * 2 / 3;

            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before content is added, so it happens here,
        // before the view is returned. The transparent window background leaves only the inflated
        // layout visible, and outside touches do not dismiss the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_mapping_account, container, false);
    }

    @OnClick(R.id.link_ic_delete)
    public void onDeleteAllPhone() {
        // Clears the field only when the ListOutlines check on edtPhone is false and there is
        // text. The delete icon is hidden here as well as by onTextPhoneChanged.
        if (!ListOutlines.u(edtPhone)) {
            if (edtPhone.getText().length() > 0) {
                edtPhone.getText().clear();
                imgDelete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Every dismissal ends here. If no success was recorded and a listener is set, the caller
        // is told about the cancel and the host's busy flag is released. Success paths set
        // mappingDone first, so they skip this.
        if (listener != null && !mappingDone) {
            listener.onCancelled();
            dismiss();
            HomeBoxActivity.instance.busy = false;
        }
        mappingDone = false;
        // The play layout is restored unless HomeLiveFragment exists and is showing its game view.
        if (HomeLiveFragment.instance != null) {
            if (!HomeLiveFragment.instance.isGameViewVisible()) {
                HomeBoxActivity.instance.showPlayLayout(false);
            }
        } else {
            HomeBoxActivity.instance.showPlayLayout(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sets the width on every start, with height wrapping the content. Tablets get two thirds
        // of the screen, centred. Phones get nine tenths, e.g. 1080 px gives (1080*9)/10 = 972 px;
        // multiplying first keeps integer division from dropping the fraction early.
        if (DeviceUtils.isTablet(getContext())) {
            int aWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

            int width = aWidth * 2 / 3;

            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int aWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

            int width = (aWidth * 9) / 10;

            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    @OnTextChanged(value = R.id.et_otp)
    public void onTextOtpChange() {
        // Reads the field, not a parameter, so showStep(1) only restyles the button once `step`
        // has already been set to 1.
        if (step != 1) {
            return;
        }
        // Six or more characters give the active background, e.g. "12345" stays gray and "123456"
        // turns active. Only the look changes; tvOk stays clickable either way.
        if (edtOpt.getText().length() < 6) {
            tvOk.setBackground(getResources().getDrawable(R.drawable.bg_button_gray_state));
        } else {
            tvOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
        }
    }

    @OnTextChanged(value = R.id.et_phone_number)
    public void onTextPhoneChanged() {
        // In step 0 the button looks active only for a length of 9 to 13 characters, because both
        // bounds are strict. E.g. 10 digits are active, while 8 or 14 are gray. When the
        // ListOutlines check on edtPhone is true, the button is always gray.
        if (step == 0) {
            if (!ListOutlines.u(edtPhone)) {
                if (edtPhone.getText().length() > 8 && edtPhone.getText().length() < 14) {
                    tvOk.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
                    tvOk.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvOk.setBackgroundResource(R.drawable.bg_button_gray_state);
                    tvOk.setTextColor(getResources().getColor(R.color.hint_text_color));
                }
            } else {
                tvOk.setBackgroundResource(R.drawable.bg_button_gray_state);
                tvOk.setTextColor(getResources().getColor(R.color.hint_text_color));
            }
        }

        // Runs in every step and uses trimmed text, so input made only of spaces hides the delete
        // icon.
        if (edtPhone.getText().toString().trim().length() < 1) {
            imgDelete.setVisibility(View.GONE);
        } else {
            imgDelete.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for hideKeyboard, which needs this view's window token.
        rootView = view;
        // Must come before showStep and the listener setup, since both dereference the bound
        // views.
        ButterKnife.bind(this, view);

        // Clips child drawing to the root view's outline.
        view.setClipToOutline(true);
        mLayoutUsername.setVisibility(View.GONE);

        // Shows whatever `step` holds, normally 0 unless a caller preset it.
        showStep(step);
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        // Applied after showStep, so titleVisible set to false overrides showStep's title-based
        // visibility when the dialog first appears.
        if (!titleVisible) {
            mTitleTv.setVisibility(View.GONE);
        }

        // The close icon clears the host's content and its three flags and leaves mappingDone
        // false. Because of that, onDestroyView also reports onCancelled to the listener.
        imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Assumes the host activity instance exists whenever this dialog is open.
                        HomeBoxActivity.instance.content = null;
                        hideKeyboard();
                        MappingAccountDialog.this.dismiss();
                        HomeBoxActivity.instance.busy = false;
                        HomeBoxActivity.instance.gameTetPending = false;
                        HomeBoxActivity.instance.isRefreshing = false;
                        mappingDone = false;
                    }
                }
        );

        // back từ nhập otp về nhập lại phone
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts in step 1. showStep hides the arrow in steps 0 and 2.
                if (step == 1) {
                    step = 0;
                    showStep(step);
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ok dispatches on the current step: request the OTP, submit the OTP, or finish.
                if (step == 0) {
                    requestMappingOtp();
                } else if (step == 1) {
                    submitMappingOtp();
                } else if (step == 2) {
                    // In step 2, mappingDone is already true whenever a listener exists, so this
                    // onConfirmed is not followed by an onCancelled in onDestroyView.
                    if (listener != null) {
                        listener.onConfirmed();
                    }
                    MappingAccountDialog.this.dismiss();
                }
            }
        });


        // Does the same as the close icon, except that the host's content is left untouched.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                MappingAccountDialog.this.dismiss();
                HomeBoxActivity.instance.busy = false;
                HomeBoxActivity.instance.gameTetPending = false;
                HomeBoxActivity.instance.isRefreshing = false;
                mappingDone = false;
            }
        });

        // Shows the stored user name at first; showStep(1) later replaces it with the typed phone.
        tvUserName.setText(AppPrefs.getUserName(context));

        // Resending goes through the full request path again. A 200 reply calls showStep(1) again
        // and restarts the countdown with the new TTL.
        tvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestMappingOtp();
            }
        });
        // Focuses the phone field and raises the keyboard 500 ms after the view is created,
        // whatever step is shown.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                edtPhone.requestFocus();
                showKeyboardFor(edtPhone);
            }
        }, 500);

        // A tap that lands outside the decor view's hit rectangle only hides the keyboard.
        // Returning false lets the touch continue through normal dispatch.
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Rect outRect = new Rect();
                    getDialog().getWindow().getDecorView().getHitRect(outRect);
                    if (!outRect.contains((int) event.getX(), (int) event.getY())) {
                        hideKeyboard();
                    }
                }
                return false;
            }
        });
    }

    public final void submitMappingOtp() {
        // Every branch below must call hideLoading, except a successful token refresh, which hands
        // the loading state on to the retried call.
        hideKeyboard();
        DialogHelper.showLoading(getActivity());
        // The device id fills both id slots, and the platform strings are fixed.
        DeviceInfo info = new DeviceInfo(DeviceIdHelper.getDeviceId(getContext()), DeviceIdHelper.getDeviceId(getContext()), "WEB_ANDROID", "ANDROID");

        // The same RequestAPI goes into the service lookup and is filled after the reply with the
        // end time, request text, HTTP status and errorCode before being logged.
        RequestAPI requestApi = new RequestAPI();
        // Sends the phone and OTP exactly as they stand in the fields, without trimming.
        TrackingOutlines.c(requestApi).doValidateMapping(new AuthRequestBody(edtPhone.getText().toString(), edtOpt.getText().toString(), info))
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        try {
                            // A null body (e.g. on a non-2xx reply) or a non-object body throws
                            // here and lands in the catch below, which shows the generic error.
                            JsonObject object = response.body().getAsJsonObject();
                            // errorCode is compared as a string. "200" means success, "412"
                            // triggers a token refresh and retry, "422" opens a confirmation
                            // dialog, and anything else shows the server's message.
                            if (object.has("errorCode")) {
                                String errorCode = object.get("errorCode").getAsString();
                                if (errorCode.equals("200")) {
                                    DialogHelper.hideLoading();
                                    // The success screen is shown before the data is parsed, so it
                                    // appears even when "data" is missing or empty.
                                    step = 2;
                                    showStep(step);
                                    AuthenData authenData = null;
                                    String msisdn = null;
                                    if (object.has("data")) {
                                        JsonObject jsonData = object.getAsJsonObject("data");
                                        authenData = new Gson().fromJson(jsonData, AuthenData.class);
                                        if (authenData != null) {
                                            msisdn = authenData.getMsisdn();
                                            // When the server asks for a user reload, the whole
                                            // user info is saved, the account screen is refreshed
                                            // if it exists, and the host refreshes its token.
                                            // Otherwise only the server's msisdn is written to the
                                            // preferences.
                                            if (authenData.isNeedReloadUser()) {
                                                AppPrefs.saveUserInfo(getActivity(), authenData);
                                                if (AccountFragment.instance != null) {
                                                    AccountFragment.instance.updateAccountView();
                                                }
                                                HomeBoxActivity.instance.refreshWiiTokenAndVote(true);
                                            } else {
                                                Context context = MappingAccountDialog.this.getContext();
                                                String newMsisdn = authenData.getMsisdn();
                                                if (context != null) {
                                                    SharedPreferences prefs = AppPrefs.getPreferences(context);
                                                    if (prefs != null) {
                                                        SharedPreferences.Editor editor = prefs.edit();
                                                        editor.putString("msisdn", newMsisdn);
                                                        editor.apply();
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Runs after the branch above and overwrites "msisdn" with the
                                    // typed phone. The value left stored is therefore the field
                                    // text, whatever the server returned; apply writes in order,
                                    // so the later value wins.
                                    Context context = MappingAccountDialog.this.getContext();
                                    String newMsisdn = edtPhone.getText().toString();
                                    if (context != null) {
                                        SharedPreferences prefs = AppPrefs.getPreferences(context);
                                        if (prefs != null) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putString("msisdn", newMsisdn);
                                            editor.apply();
                                        }
                                    }

                                    // The msisdn passed on is the server's value. It is null when
                                    // "data" is absent or does not parse.
                                    if (listener != null) {
                                        mappingDone = true;
                                        listener.onMappingSuccess(mappingType, msisdn);
                                    }

                                    // Guarded because "message" may be missing or null in a
                                    // success reply.
                                    try {
                                        Toast.makeText(getContext(), object.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                    } catch (Exception ignored) {
                                    }
                                } else if (errorCode.equals("412")) {
                                    // Exchanges the stored refresh token through the service that
                                    // sends no token. On a 200 reply the new auth data is saved
                                    // and submitMappingOtp runs again, re-reading both fields and
                                    // showing loading again. Any other outcome hides loading and
                                    // hands over to handleExpiredSession.
                                    String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                                    RefreshTokenBody refreshTokenBody = new RefreshTokenBody(refreshToken, DeviceIdHelper.getDeviceId(getContext()));
                                    ServiceBuilder.getsServiceNoToken().refreshToken(refreshTokenBody).enqueue(new Callback<ResponseDTO<AuthenData>>() {
                                        @Override
                                        public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
                                            // Covers a null response, an unsuccessful status, a
                                            // null body and a null errorCode, so the
                                            // equalsIgnoreCase below cannot hit a null.
                                            if (response == null || !response.isSuccessful() || response.body() == null || response.body().getErrorCode() == null) {
                                                DialogHelper.hideLoading();
                                                SessionHelper.handleExpiredSession(MappingAccountDialog.this.getActivity());
                                                return;
                                            }
                                            if (response.isSuccessful() && response.body() != null && response.body().getErrorCode().equalsIgnoreCase("200")) {
                                                AuthenData authenData = response.body().getResult();
                                                AppPrefs.saveAuthenData(App.instance.getApplicationContext(), authenData);
                                                submitMappingOtp();
                                            } else {
                                                DialogHelper.hideLoading();
                                                SessionHelper.handleExpiredSession(MappingAccountDialog.this.getActivity());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
                                            DialogHelper.hideLoading();
                                            SessionHelper.handleExpiredSession(MappingAccountDialog.this.getActivity());
                                        }
                                    });
                                } else if (errorCode.equals("422")) {
                                    // Loading is hidden first. If "data" is present, the parsed
                                    // data and the server message go to a yes/no dialog. Without
                                    // "data" nothing more is shown and the dialog stays in step 1.
                                    DialogHelper.hideLoading();
                                    if (object.has("data")) {
                                        JsonObject jsonData = object.getAsJsonObject("data");
                                        AuthenData authenData = new Gson().fromJson(jsonData, AuthenData.class);
                                        String message = object.get("message").getAsString();
                                        showMappingConfirmDialog(message, authenData);
                                    }
                                } else {
                                    DialogHelper.hideLoading();
                                    Toast.makeText(getContext(), object.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                }

                                // Logged for every reply that has an errorCode. For 412 this
                                // happens before the refresh finishes, and the retry logs
                                // separately. The HTTP status is stored as text, e.g. "200".
                                if (HomeBoxActivity.instance != null) {
                                    requestApi.setRst(System.currentTimeMillis());
                                    requestApi.setRu(call.request() == null ? null : call.request().toString());
                                    requestApi.setHc(response.code() + "");
                                    requestApi.setRc(errorCode);
                                    HomeBoxActivity.instance.logRequestApi(requestApi);
                                }
                            } else {
                                // A body without "errorCode" gets the generic error message.
                                DialogHelper.hideLoading();
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            DialogHelper.hideLoading();
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        DialogHelper.hideLoading();

                        try {
                            if (HomeBoxActivity.instance != null) {
                                requestApi.setRst(System.currentTimeMillis());
                                requestApi.setRu(call.request() == null ? null : call.request().toString());
                                HomeBoxActivity.instance.logRequestApi(requestApi);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    /**
     * Asks the server to send an OTP to the typed phone. On 200 it moves to step 1 and starts the
     * resend countdown.
     */
    public final void requestMappingOtp() {
        DialogHelper.showLoading(getActivity());
        RequestAPI requestApi = new RequestAPI();
        // The request body carries only the phone text.
        TrackingOutlines.c(requestApi).getOptMapping(new AuthRequestBody(edtPhone.getText().toString())).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {
                    JsonObject object = response.body().getAsJsonObject();
                    if (object.has("errorCode")) {
                        String errorCode = object.get("errorCode").getAsString();
                        if (errorCode.equals("200")) {
                            DialogHelper.hideLoading();
                            // The field is set before showStep so that onTextOtpChange and the Ok
                            // handler see step 1.
                            step = 1;
                            showStep(step);

                            // Uses data.ttl as the countdown length in seconds, e.g. ttl 120 gives
                            // a 120 s countdown. Without "data" or "ttl" it falls back to 180 s.
                            if (object.has("data")) {
                                JsonObject jsonData = object.getAsJsonObject("data");
                                if (jsonData.has("ttl")) {
                                    int ttl = jsonData.get("ttl").getAsInt();
                                    startOtpCountdown(ttl);
                                } else {
                                    startOtpCountdown(180);
                                }
                            } else {
                                startOtpCountdown(180);
                            }

                        } else if (errorCode.equals("412")) {
                            // get token then require OTP again
                            String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                            // The device id travels with the refresh token. On success this whole
                            // method runs again, loading dialog included.
                            RefreshTokenBody refreshTokenBody = new RefreshTokenBody(refreshToken, DeviceIdHelper.getDeviceId(getContext()));
                            ServiceBuilder.getsServiceNoToken().refreshToken(refreshTokenBody).enqueue(new Callback<ResponseDTO<AuthenData>>() {
                                @Override
                                public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
                                    if (response == null || !response.isSuccessful() || response.body() == null || response.body().getErrorCode() == null) {
                                        DialogHelper.hideLoading();
                                        SessionHelper.handleExpiredSession(MappingAccountDialog.this.getActivity());
                                        return;
                                    }
                                    if (response.isSuccessful() && response.body() != null && response.body().getErrorCode().equalsIgnoreCase("200")) {
                                        AuthenData authenData = response.body().getResult();
                                        AppPrefs.saveAuthenData(App.instance.getApplicationContext(), authenData);
                                        requestMappingOtp();
                                    } else {
                                        DialogHelper.hideLoading();
                                        SessionHelper.handleExpiredSession(MappingAccountDialog.this.getActivity());
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
                                    DialogHelper.hideLoading();
                                    SessionHelper.handleExpiredSession(MappingAccountDialog.this.getActivity());
                                }
                            });
                        } else {
                            // Other codes leave the step unchanged and show the server's message.
                            DialogHelper.hideLoading();
                            Toast.makeText(getContext(), object.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        }

                        // Logged the same way as in submitMappingOtp, also before a 412 refresh
                        // completes.
                        if (HomeBoxActivity.instance != null) {
                            requestApi.setRst(System.currentTimeMillis());
                            requestApi.setRu(call.request() == null ? null : call.request().toString());
                            requestApi.setHc(response.code() + "");
                            requestApi.setRc(errorCode);
                            HomeBoxActivity.instance.logRequestApi(requestApi);
                        }
                    } else {
                        // A body without "errorCode" gets the generic error message.
                        DialogHelper.hideLoading();
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.general_error_message), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    // Unlike submitMappingOtp, an exception here only hides loading and shows no
                    // message.
                    DialogHelper.hideLoading();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a network failure only loading is hidden and the end time and request are
                // logged; the step stays at 0.
                DialogHelper.hideLoading();
                try {
                    if (HomeBoxActivity.instance != null) {
                        requestApi.setRst(System.currentTimeMillis());
                        requestApi.setRu(call.request() == null ? null : call.request().toString());
                        HomeBoxActivity.instance.logRequestApi(requestApi);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Uses the context given to setup, not the fragment's own. It is a no-op before onViewCreated
     * or when no setup method was called.
     */
    public final void hideKeyboard() {
        if (rootView != null && context != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /**
     * Must run before the dialog is shown. The description is the step-0 text, while the title
     * only decides whether mTitleTv is visible; its text comes from the layout until step 2.
     */
    public final void setup(Context context, String title, String description) {
        this.context = context;
        this.title = title;
        this.description = description;
    }

    /**
     * Same as setup, and also stores the service id that onMappingSuccess reports.
     */
    public final void setupWithMappingType(BaseActivity context, String title, int mapped_serviceId, String description) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.mappingType = mapped_serviceId;
    }


    /**
     * Shows the countdown and hides the resend link until the timer finishes. E.g. secs 180
     * becomes 180000 ms ticking every 1000 ms, and each tick shows the whole seconds left. On
     * finish the countdown becomes INVISIBLE, keeping its space, and resend reappears.
     */
    public final void startOtpCountdown(int secs) {
        tvCountdown.setVisibility(View.VISIBLE);
        tvResendOtp.setVisibility(View.GONE);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new CountDownTimer(secs * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Stops the timer instead of writing to a missing view once tvCountdown is null.
                if (tvCountdown != null) {
                    tvCountdown.setText(StringOutlines.countdownText((int) (millisUntilFinished / 1000)));
                } else {
                    countdownTimer.cancel();
                }
            }

            public void onFinish() {
                tvCountdown.setVisibility(View.INVISIBLE);
                tvResendOtp.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Uses the tag "dialogFragment", which showMappingConfirmDialog also uses for the confirmation
     * dialog.
     */
    public final void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "dialogFragment");
    }

    /**
     * Focus is requested even without an activity. The soft-input state is set on the activity's
     * window, not the dialog's.
     */
    public final void showKeyboardFor(EditText editText) {
        editText.requestFocus();
        if (getActivity() == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Sets every view's visibility for the given step. In step 0 the Ok style is re-evaluated from
     * the phone text, and in step 1 it starts gray until six OTP characters are typed.
     */
    @SuppressLint("SetTextI18n")
    public final void showStep(int step) {
        if (step == 0) {
            imgBack.setVisibility(View.GONE);
            mDescriptionTv.setVisibility(View.VISIBLE);
            mDescriptionTv.setText(description);
            layoutEdPhone.setVisibility(View.VISIBLE);
            mLayoutUsername.setVisibility(View.GONE);
            mLayoutOtp.setVisibility(View.GONE);
            tvOk.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            edtPhone.setVisibility(View.VISIBLE);
            edtPhone.requestFocus();
            tvOk.setText(getString(R.string.login_txt_title_complete));
            onTextPhoneChanged();
        } else if (step == 1) {
            tvOk.setBackground(getResources().getDrawable(R.drawable.bg_button_gray_state));
            imgBack.setVisibility(View.VISIBLE);
            mDescriptionTv.setText("");
            mDescriptionTv.setVisibility(View.GONE);
            mLayoutUsername.setVisibility(View.VISIBLE);
            layoutEdPhone.setVisibility(View.GONE);
            // The user-name row shows the phone being verified.
            tvUserName.setText(edtPhone.getText().toString());
            edtPhone.setVisibility(View.GONE);
            mLayoutOtp.setVisibility(View.VISIBLE);
            edtOpt.requestFocus();
            showKeyboardFor(edtOpt);
            tvOk.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);

            tvOk.setText(this.getString(R.string.confirm_title));
            tvCancel.setText(this.getString(R.string.cancel));
            onTextOtpChange();
        } else if (step == 2) {
            tvCancel.setVisibility(View.GONE);
            tvOk.setText(getString(R.string.ok_button));
            tvOk.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
            mLayoutOtp.setVisibility(View.GONE);
            imgBack.setVisibility(View.GONE);
            mLayoutUsername.setVisibility(View.GONE);
            layoutEdPhone.setVisibility(View.GONE);
            edtPhone.setVisibility(View.GONE);
            // The success text is the string resource followed by the typed phone; edtPhone is
            // hidden but its text is still read.
            mDescriptionTv.setText(getString(R.string.connect_phonenumber_success) + edtPhone.getText().toString());
            mDescriptionTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(getString(R.string.text_alert));
        }

        // These checks run last and override the per-step settings. An empty title hides mTitleTv
        // in every step, an empty description hides mDescriptionTv even in step 2, and a non-empty
        // description makes step 1's blank description visible again.
        if (title != null && title.length() != 0) mTitleTv.setVisibility(View.VISIBLE);
        else {
            mTitleTv.setVisibility(View.GONE);
        }
        if (description != null && description.length() != 0)
            mDescriptionTv.setVisibility(View.VISIBLE);
        else {
            mDescriptionTv.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a yes/no dialog with the alert title and the server message. Its
     * MappingConfirmListener receives this dialog and the server's AuthenData, which may be null
     * if "data" did not parse.
     */
    private void showMappingConfirmDialog(String message, AuthenData serverAuthenData) {
        InfoYesNoDialog dialog_yesno = new InfoYesNoDialog();
        dialog_yesno.listener = new MappingConfirmListener(MappingAccountDialog.this, serverAuthenData);

        dialog_yesno.title = MappingAccountDialog.this.getString(R.string.text_alert);
        dialog_yesno.message = message;
        dialog_yesno.show(MappingAccountDialog.this.getFragmentManager(), "dialogFragment");
    }


    /**
     * onMappingSuccess fires after a 200 validation with mappingType and the server msisdn.
     * onCancelled comes from onDestroyView when no success was recorded, and onConfirmed comes
     * from Ok in step 2.
     */
    public interface MappingAccountCallback {
        void onMappingSuccess(int mappedServiceId, String msisdn);

        void onCancelled();

        void onConfirmed();
    }


}
