/*
 * Asks the user for a six-digit code to confirm removing a registered device, with an optional
 * countdown. Callers set context, deviceInfo, countdownSeconds and titleVisible before showing it.
 * The ButterKnife binding routes text changes to onTextOtpChange and delete-icon clicks to
 * onDeleteAllOtp. OK sends the code and deviceInfo's sub-service name through ServiceBuilder and
 * hands the reply to OtpConfirmCallback, which also receives this dialog.
 */
package com.seltevo.tv360.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.media.ListOutlines;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.DeviceInfoBody;
import com.seltevo.tv360.ui.home.HomeBoxActivity;

import prefs.AppPrefs;
import timer.OtpCountdownTimer;
import util.DeviceUtils;
import util.DialogHelper;

public class InputOtpDialog extends DialogFragment {

    /**
     * Set by the caller; it is used to hide the keyboard, read the stored user name and show the
     * loading indicator.
     */
    public Context context;
    /**
     * Countdown length in seconds; a value of zero or less starts no timer.
     */
    public int countdownSeconds;

    @BindView(R.id.tv_user_name)
    public TextView tvUserName;

    /**
     * Root view, saved in onViewCreated; hideKeyboard needs its window token.
     */
    public View rootView;
    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;
    @BindView(R.id.et_otp)
    public EditText edtOpt;
    @BindView(R.id.underline_etOtp)
    public View underlineOtp;
    @BindView(R.id.countdown_otp_tv)
    public TextView tvCountdown;
    @BindView(R.id.tvOk)
    public TextView tvOk;
    @BindView(R.id.tvCancel)
    public TextView tvCancel;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;
    @BindView(R.id.ic_delete_otp)
    public ImageView imgDeleteOtp;
    public boolean titleVisible = true;
    public OtpListener listener;
    /**
     * Kept so that a view rebuilt while a countdown runs can cancel the old timer first.
     */
    public OtpCountdownTimer countdownTimer;
    /**
     * Must be set before OK is pressed, because its sub-service name is sent with the code.
     */
    public DeviceInfoBody deviceInfo;

    public interface OtpListener {

    }

    public InputOtpDialog() {
        super();
    }

    /**
     * Does nothing until both rootView and context are set, for example when called before the
     * view is created.
     */
    public static void hideKeyboard(InputOtpDialog inputOtpDialog) {
        if(inputOtpDialog.rootView != null && inputOtpDialog.context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) inputOtpDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(inputOtpDialog.rootView.getWindowToken(), 0);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration _newConfig) {
        super.onConfigurationChanged(_newConfig);

        // Same width rule as onStart: a screen 1080 pixels wide gives 540 on tablets and 972
        // otherwise.
        if (DeviceUtils.isTablet(getContext())) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int width = metrics.widthPixels * 1 / 2;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int width = metrics.widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Done before DialogFragment sets this view as the dialog content, because the feature has
        // to be requested first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return inflater.inflate(R.layout.dialog_intput_otp, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (DeviceUtils.isTablet(getContext())) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int width = metrics.widthPixels * 1 / 2;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int width = metrics.widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
    @OnClick(R.id.ic_delete_otp)
    public void onDeleteAllOtp(){
        if(!ListOutlines.u(edtOpt) && edtOpt.getText().length() > 0) {
            edtOpt.getText().clear();
            imgDeleteOtp.setVisibility(View.GONE);
        }
    }
    @OnTextChanged(R.id.et_otp)
    public void onTextOtpChange(){
        if(edtOpt.getText().length() >= 6 && edtOpt.getText().length() <= 6){
            tvOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
        }
        else{
            tvOk.setBackground(getResources().getDrawable(R.drawable.bg_button_gray_state));
        }
        if(edtOpt.getText().length() > 0)
            imgDeleteOtp.setVisibility(View.VISIBLE);
        else{
            imgDeleteOtp.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before binding, so hideKeyboard works from the button handlers.
        rootView = view;

        ButterKnife.bind(this, view);
        view.setClipToOutline(true);
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        // Fills in the user name from AppPrefs, using the context supplied by the caller.
        tvUserName.setText(AppPrefs.getUserName(context));
        if (!titleVisible) {
            mTitleTv.setVisibility(View.GONE);
        }
        imgClose.setOnClickListener(view1 -> {
            // Requires HomeBoxActivity.instance to be set, and clears its content before
            // dismissing.
            HomeBoxActivity.instance.content=null;
            hideKeyboard(InputOtpDialog.this);
            dismiss();
        });
        tvOk.setOnClickListener(view12 -> {
            // only a complete 6-digit code is submitted
            if(edtOpt.getText().length() == 6) {
                hideKeyboard(InputOtpDialog.this);
                String otpCode = InputOtpDialog.this.edtOpt.getText().toString();
                String ont = InputOtpDialog.this.deviceInfo.getSubServiceName();
                // Marks the start of the request on the home activity and shows a loading
                // indicator. The dialog stays open while the confirm request runs, and
                // OtpConfirmCallback receives the dialog, the code and the name for the reply.
                HomeBoxActivity.instance.onRequestStart();
                DialogHelper.showLoading(context);
                ServiceBuilder.getService()
                        .confirmRemoveRegDevices(otpCode, ont)
                        .enqueue(new OtpConfirmCallback(InputOtpDialog.this, otpCode, ont));
            }
        });
        tvCancel.setOnClickListener(view12 -> {
            hideKeyboard(InputOtpDialog.this);
            dismiss();
        });

        // Starts a countdown only when the seconds are positive; for example, 60 becomes 60000 ms.
        // Any earlier timer is cancelled first, so the old one stops ticking.
        if (countdownSeconds > 0) {
            tvCountdown.setVisibility(View.VISIBLE);
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            countdownTimer = new OtpCountdownTimer(this, countdownSeconds * 1000);
            countdownTimer.start();
        }
    }
}
