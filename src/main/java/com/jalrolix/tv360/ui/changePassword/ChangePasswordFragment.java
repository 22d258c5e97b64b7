/*
 * Collects the old, new and confirmed passwords plus a captcha answer, checks them locally and
 * hands them to the presenter. The presenter reports back through showMessage, showCaptcha,
 * hideLoading2 and showChangeSuccess. initViews wires the click, touch and keyboard handlers and
 * ends by asking the presenter for the first captcha. Both reload paths clear the typed answer and
 * the image before a new captcha is requested. On success the form is emptied and the screen is
 * left only when the host has set listener.
 */
package com.jalrolix.tv360.ui.changePassword;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.TextOutlines;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;
import app.password.ChangePasswordContract;
import app.password.ChangePasswordPresenter;
import app.password.ChangePasswordView;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

/**
 * Đổi mật khẩu - màn hình
 * Đổi mật khẩu
 */
public class ChangePasswordFragment extends BaseFragment implements ChangePasswordView, View.OnClickListener {

    @BindView(R.id.tv_old_password)
    public TextView tvOldPass;

    @BindView(R.id.tv_new_password)
    public TextView tvNewPass;

    @BindView(R.id.tv_confirm_password)
    public TextView tvConfirmPass;

    @BindView(R.id.et_captcha)
    public TextView tvCaptcha;

    @BindView(R.id.ivReload)
    public ImageView btnReloadCaptcha;

    @BindView(R.id.ivCaptcha)
    public ImageView ivCaptcha;

    @BindView(R.id.btn_submit)
    public TextView btnSubmit;

    @BindView(R.id.layout_container)
    public ConstraintLayout layoutContainer;

    /**
     * showChangeSuccess needs this to be set before it calls TextOutlines.putBoolean on NEED_CHANGE_PW and leaves the
     * screen. While it is null, the cleared form stays on screen.
     */
    public PasswordChangeListener listener;


    public interface PasswordChangeListener {
    }


    @Override
    public final void showMessage(String message) {
        // Any message, from validation or the presenter, also ends the loading indicator, so the
        // form is left idle after it.
        super.showMessage(message);
        hideLoading();
    }

    @Override
    public final void onClick(View v) {
        // One handler serves both the submit and reload controls, registered in initViews.
        switch (v.getId()) {
            case R.id.btn_submit:
                attemptChangePassword();
                break;
            case R.id.ivReload:
                // The stale answer and image are cleared before the new captcha arrives, so the
                // old answer is not shown against the new image.
                tvCaptcha.setText(null);
                ivCaptcha.setImageBitmap(null);
                ((ChangePasswordContract) presenter).loadCaptcha();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, focusing that field and showing
     * one message; for example, a blank old password with mismatched new ones reports only the old
     * password.
     */
    public final void attemptChangePassword() {

        String oldPass, newPass, confirmPass, captcha;
        // Trimmed copies serve only for the checks; the presenter gets the raw field text, so "
        // pass1 " passes as non-blank and is sent with its spaces.
        oldPass = tvOldPass.getText().toString().trim();
        newPass = tvNewPass.getText().toString().trim();
        confirmPass = tvConfirmPass.getText().toString().trim();
        captcha = tvCaptcha.getText().toString().trim();

        boolean isValid = true;
        if (ReactiveUtils.isNullOrBlank(oldPass)) {
            // Focus the old password field and bring up the keyboard
            BaseActivity<?> activity = getHostActivity();
            // Only this first check also forces the soft keyboard open and keeps it visible.
            tvOldPass.requestFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(tvOldPass, InputMethodManager.SHOW_IMPLICIT);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            showMessage(getString(R.string.change_password_txt_require_old_pass));
            isValid = false;
        } else if (ReactiveUtils.isNullOrBlank(newPass)) {
            tvNewPass.requestFocus();
            showMessage(getString(R.string.change_password_txt_requre_new_pass));
            isValid = false;

        } else if (ReactiveUtils.isNullOrBlank(confirmPass)) {
            tvConfirmPass.requestFocus();
            showMessage(getString(R.string.change_password_txt_require_confirm_pass));
            isValid = false;

        } else if (!tvNewPass.getText().toString().trim().equals(tvConfirmPass.getText().toString().trim())) {
            tvConfirmPass.requestFocus();
            showMessage(getString(R.string.change_password_txt_not_match_pass));
            isValid = false;

        } else if (ReactiveUtils.isNullOrBlank(captcha)) {
            tvCaptcha.requestFocus();
            showMessage(getString(R.string.change_password_txt_require_captcha));
            isValid = false;

        }

        // Reached only when every field is non-blank and the new and confirm values agree after
        // trimming.
        if (isValid) {
            ((ChangePasswordContract) presenter).changePassword2(tvOldPass.getText().toString(),
                    tvNewPass.getText().toString(), tvConfirmPass.getText().toString(),
                    tvCaptcha.getText().toString());

        }

    }

    @Override
    public final void showCaptcha(Bitmap bmp) {
        ivCaptcha.setImageBitmap(bmp);
    }

    @Override
    public final void hideLoading2() {
        // Called by the presenter; drops the answer and image and fetches a fresh captcha, just as
        // the reload button does.
        tvCaptcha.setText(null);
        ivCaptcha.setImageBitmap(null);
        ((ChangePasswordContract) presenter).loadCaptcha();
    }


    @Override
    public final int getLayoutId() {
        return R.layout.layout_change_password;
    }

    @Override
    public final Presenter createPresenter() {
        return new ChangePasswordPresenter(this);
    }

    @Override
    public final void initViews() {
        btnReloadCaptcha.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // A tap on empty space hides the keyboard and clears focus; returning true consumes the
        // touch.
        layoutContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                getHostActivity().hideKeyboard();
                if (getHostActivity().getCurrentFocus() != null) {
                    getHostActivity().getCurrentFocus().clearFocus();
                }
                return true;
            }
        });

        tvCaptcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submit when the keyboard's "done" action is pressed

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done on the captcha field, the last input, closes the keyboard and submits
                    // the form.
                    getHostActivity().hideKeyboard();
                    if (getHostActivity().getCurrentFocus() != null) {
                        getHostActivity().getCurrentFocus().clearFocus();
                    }
                    attemptChangePassword();
                    return true;
                }

                // Other editor actions fall through to default handling.
                return false;
            }
        });

        ((ChangePasswordContract) presenter).loadCaptcha();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void showChangeSuccess() {
        tvOldPass.setText(null);
        tvNewPass.setText(null);
        tvCaptcha.setText(null);
        tvConfirmPass.setText(null);

        if(listener !=null){
            SharedPreferences prefs = AppPrefs.getPrefs(getHostActivity());
            if (prefs != null) {
                // This TextOutlines.putBoolean call on NEED_CHANGE_PW comes before onBackPressed because the activity
                // refuses back while that pref reads true.
                TextOutlines.putBoolean(prefs, "NEED_CHANGE_PW", false);
            }
            getHostActivity().onBackPressed();
        }
    }


}
