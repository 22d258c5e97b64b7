/*
 * Shows a dialog where the user types a six-digit OTP to confirm removing registered devices, with
 * the saved phone number shown as the user name. Callers set the public fields `context`,
 * `deviceInfo`, `countdownSeconds` and `showTitle` before the view is created, because
 * `onViewCreated` and the OK handler read them. `onStart` and `onConfigurationChanged` size the
 * window, and `onViewCreated` binds views and wires the buttons. OK enqueues
 * `confirmRemoveRegDevices` with a `RemoveRegDeviceCallback`. Text edits reach `onTextOtpChange`
 * through the generated binding's watcher.
 */
package com.jalrolix.tv360.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.media.TextOutlines;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.prefs.AppPrefs;
import ui.OtpCountDownTimer;

public class InputOtpDialog extends DialogFragment {

    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;
    @BindView(R.id.tvOk)
    public TextView tvOk;
    @BindView(R.id.tvCancel)
    public TextView tvCancel;
    @BindView(R.id.et_otp)
    public EditText edtOpt;
    @BindView(R.id.ic_delete_otp)
    public ImageView imgDeleteOtp;
    @BindView(R.id.countdown_otp_tv)
    public TextView tvCountdown;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    /**
     * Read only in onViewCreated; false hides the title, so it has to be set before the view is
     * created.
     */
    public boolean showTitle = true;
    /**
     * Used for the phone-number lookup, the loading indicator and hideKeyboard; hideKeyboard does
     * nothing while it is null.
     */
    public Context context;
    /**
     * Supplies the sub service name sent with the OTP, so it must be set before OK is pressed with
     * six characters.
     */
    public DeviceInfoBody deviceInfo;
    public View rootView;
    public OnCountdownFinishedListener countdownListener;
    /**
     * Countdown length in seconds; zero or less starts no timer.
     */
    public int countdownSeconds;
    public OtpCountDownTimer countDownTimer;

    @Override
    public void onStart() {
        // The width comes from the whole display's metrics, not the activity window. For a 1080 px
        // wide display it is 540 px centred on tablets and 1080*9/10 = 972 px otherwise.
        super.onStart();
        if (LayoutSizes.isTablet(getContext())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 1 / 2;
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Repeats the onStart sizing so the width follows the new display width, for example after
        // rotation.
        super.onConfigurationChanged(newConfig);
        if (LayoutSizes.isTablet(getContext())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 1 / 2;
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog gets its content, which
        // DialogFragment sets after this returns. The transparent background lets the layout's own
        // shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View rootView = inflater.inflate(R.layout.dialog_intput_otp, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so hideKeyboard can take the window token; the local in onCreateView is a different
        // variable.
        this.rootView = view;
        // Binding has to happen before any bound field below is used, or those fields are still
        // null.
        ButterKnife.bind(this, view);
        view.setClipToOutline(true);
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        tvUserName.setText(AppPrefs.getMsisdn(context));
        if (!showTitle) {
            mTitleTv.setVisibility(View.GONE);
        }

        imgClose.setOnClickListener(v -> {
            // Clears the banner content on the activity's static instance, which must exist when
            // close is tapped.
            HomeBoxActivity.instance.bannerContent = null;
            hideKeyboard(InputOtpDialog.this);
            dismiss();
        });
        tvOk.setOnClickListener(v -> {
            // Only exactly six characters proceed; any other length makes the tap do nothing.
            if (edtOpt.getText().length() == 6) {
                hideKeyboard(InputOtpDialog.this);
                String otpCode = edtOpt.getText().toString();
                String subServiceName = deviceInfo.getSubServiceName();
                // The activity is told before the request goes out; the result arrives
                // asynchronously in RemoveRegDeviceCallback, which gets the dialog, code and sub
                // service name.
                HomeBoxActivity.instance.onOtpConfirmStarted();

                DialogUtils.showLoadingThrottled(context);
                ServiceBuilder.getService().confirmRemoveRegDevices(otpCode, subServiceName)
                        .enqueue(new RemoveRegDeviceCallback(InputOtpDialog.this, otpCode, subServiceName));
            }
        });

        tvCancel.setOnClickListener(v -> {
            hideKeyboard(InputOtpDialog.this);
            dismiss();
        });

        if (countdownSeconds > 0) {
            tvCountdown.setVisibility(View.VISIBLE);
            // Cancelling any earlier timer keeps a second onViewCreated from leaving two
            // countdowns running.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Seconds become milliseconds in int arithmetic, so 60 gives 60000, while values above
            // 2147483 would overflow.
            countDownTimer = new OtpCountDownTimer(InputOtpDialog.this, countdownSeconds * 1000);
            countDownTimer.start();
        }
    }


    /**
     * Callback type for learning when the countdown ends; a listener is held in countdownListener.
     */
    public interface OnCountdownFinishedListener {
        void onCountdownFinished();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnTextChanged(R.id.et_otp)
    public void onTextOtpChange() {
        if (edtOpt.getText().length() >= 6 && edtOpt.getText().length() <= 6) {

            tvOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
        } else {
            tvOk.setBackground(getResources().getDrawable(R.drawable.bg_button_gray_state));
        }

        if (edtOpt.getText().length() > 0) {
            imgDeleteOtp.setVisibility(View.VISIBLE);
        } else {
            imgDeleteOtp.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ic_delete_otp)
    public void onDeleteAllOtp() {
        // Clearing also fires the text watcher, so onTextOtpChange greys OK again after this.
        if (!TextOutlines.isBlank(edtOpt)) {
            if (edtOpt.getText().length() > 0) {
                edtOpt.getText().clear();
                imgDeleteOtp.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Static and taking the dialog explicitly. It skips silently when the view has not been
     * created yet or no context was set.
     */
    public static void hideKeyboard(InputOtpDialog diaOtp) {
        if (diaOtp.rootView != null && diaOtp.context != null) {
            InputMethodManager imm = (InputMethodManager) diaOtp.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(diaOtp.rootView.getWindowToken(), 0);
        }
    }
}
