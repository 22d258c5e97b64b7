/*
 * A password-change form that checks the old, new and confirm passwords and a captcha entry, then
 * passes them to ChangePasswordPresenter. The presenter answers through the ChangePasswordView
 * callbacks showCaptcha, onPasswordChanged, clearCaptcha and showMessage. A captcha is requested
 * when the views are set up, when the reload icon is tapped and in clearCaptcha. The submit button
 * and the Done action on the captcha field both lead to submitForm. After success the form is
 * emptied; when the host has set listener, the NEED_CHANGE_PW preference is also cleared before
 * going back, so the activity's back check lets it leave.
 */
package com.seltevo.tv360.ui.changePassword;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import changepassword.ChangePasswordPresenter;
import changepassword.ChangePasswordPresenterImpl;
import changepassword.ChangePasswordView;

import butterknife.BindView;

import com.seltevo.tv360.R;

import base.BaseActivity;
import base.BaseFragment;
import base.Presenter;

import prefs.AppPrefs;

/**
 * The view fields are assigned by ChangePasswordFragment_ViewBinding and set back to null by its
 * unbind.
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
     * Set by ChangePasswordActivity; while it is null, a successful change only empties the form.
     */
    public PasswordChangeListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.layout_change_password;
    }

    @Override
    public void initViews() {
        btnReloadCaptcha.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Tapping empty space hides the keyboard and drops focus; returning true consumes the
        // touch.
        layoutContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getBaseActivity().hideKeyboard();
                View view = getBaseActivity().getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
                return true;
            }
        });
        tvCaptcha.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits; any other action returns false and falls through
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getBaseActivity().hideKeyboard();
                    View view = getBaseActivity().getCurrentFocus();
                    if (view != null) {
                        view.clearFocus();
                    }
                    submitForm();
                    return true;
                }
                return false;
            }
        });
        ((ChangePasswordPresenter) presenter).loadCaptcha();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitForm();
                break;
            case R.id.ivReload:
                // The old input and image are cleared before the reload, so neither stays on
                // screen next to the new captcha.
                tvCaptcha.setText(null);
                ivCaptcha.setImageBitmap(null);
                ((ChangePasswordPresenter) presenter).loadCaptcha();
                break;
        }
    }

    @Override
    public Presenter createPresenter() {
        return new ChangePasswordPresenterImpl(this);
    }

    @Override
    public void showMessage(String message) {
        // hideLoading runs after every message, including the validation messages from submitForm.
        super.showMessage(message);
        hideLoading();
    }

    @Override
    public void showCaptcha(Bitmap captcha) {
        ivCaptcha.setImageBitmap(captcha);
    }

    public void submitForm() {

        // Checks run in order and stop at the first failure, which focuses that field and shows
        // one message; e.g. an empty old password is reported even when the confirm field also
        // mismatches.
        boolean goPresenter = true;
        if (com.useinsider.insider.StringOutlines.isEmpty(tvOldPass.getText().toString().trim())) {
            // Focus the old password field and bring up the keyboard
            BaseActivity activity = getBaseActivity();
            tvOldPass.requestFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(tvOldPass, InputMethodManager.SHOW_IMPLICIT);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            showMessage(getString(R.string.change_password_txt_require_old_pass));
            goPresenter = false;
        } else if (com.useinsider.insider.StringOutlines.isEmpty(tvNewPass.getText().toString().trim())) {
            tvNewPass.requestFocus();
            showMessage(getString(R.string.change_password_txt_requre_new_pass));
            goPresenter = false;
        } else if (com.useinsider.insider.StringOutlines.isEmpty(tvConfirmPass.getText().toString().trim())) {
            tvConfirmPass.requestFocus();
            showMessage(getString(R.string.change_password_txt_require_confirm_pass));
            goPresenter = false;
        } else if (!tvNewPass.getText().toString().trim().equals(tvConfirmPass.getText().toString().trim())) {
            tvConfirmPass.requestFocus();
            showMessage(getString(R.string.change_password_txt_not_match_pass));
            goPresenter = false;
        } else if (com.useinsider.insider.StringOutlines.isEmpty(tvCaptcha.getText().toString().trim())) {
            tvCaptcha.requestFocus();
            showMessage(getString(R.string.change_password_txt_require_captcha));
            goPresenter = false;
        }

        // The presenter receives the untrimmed text, unlike the checks above.
        if (goPresenter)
            ((ChangePasswordPresenter) presenter).changePassword(tvOldPass.getText().toString(), tvNewPass.getText().toString(), tvConfirmPass.getText().toString(), tvCaptcha.getText().toString());
    }

    @Override
    public void onPasswordChanged() {
        tvOldPass.setText(null);
        tvNewPass.setText(null);
        tvCaptcha.setText(null);
        tvConfirmPass.setText(null);
        // The flag must be cleared before onBackPressed, or the activity would read it as still
        // true and show the alert instead of closing.
        if (listener != null) {
            SharedPreferences sharedPreferences = AppPrefs.getPreferences(getBaseActivity());
            if (sharedPreferences != null)
                sharedPreferences.edit().putBoolean("NEED_CHANGE_PW", false).apply();
            getBaseActivity().onBackPressed();
        }
    }

    @Override
    public void clearCaptcha() {
        // Resets the captcha entry and image, then asks the presenter for a new captcha.
        tvCaptcha.setText(null);
        ivCaptcha.setImageBitmap(null);
        ((ChangePasswordPresenter) presenter).loadCaptcha();
    }

    /**
     * Has no methods; onPasswordChanged looks only at whether listener is null.
     */
    public interface PasswordChangeListener {

    }
}
