/*
 * Settings-screen password change: loads a captcha image over the network, mirrors each field's
 * content into clear and show-password icons, validates input and passes an AuthRequestBody to the
 * presenter. Captcha requests go through loadCaptcha, which decodes the image and hands it to
 * showCaptcha, where a missing image sets off up to three token refreshes counted in
 * captchaRetryCount. initViews sets the keyboard mode, requests the first captcha and attaches the
 * submit and reload handlers, while the text-change and icon handlers are bound by annotation. A
 * successful change returns through the host's onBackPressed.
 */
package com.jalrolix.tv360.ui.change_password_setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.TextOutlines;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.analytics.DeviceIdentity;
import app.base.BaseFragment;
import app.base.Presenter;
import app.helper.DialogUtils;
import app.helper.ScreenUtils;
import app.prefs.AppPrefs;
import app.password2.ChangePasswordCallback;
import app.password2.CaptchaPresenter;
import app.password2.ChangePasswordPresenter;
import app.password2.ChangePasswordView;
import app.text.ReactiveUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordSettingFragment extends BaseFragment
        implements ChangePasswordView {
    @BindView(R.id.et_old_password)
    public EditText etOldPassword;
    @BindView(R.id.et_new_password)
    public EditText etNewPassword;
    @BindView(R.id.et_re_new_password)
    public EditText etConfirmNewPassword;
    @BindView(R.id.login_ic_delete_all_old_pw)
    public ImageView imgDeleteOldPW;
    @BindView(R.id.login_ic_delete_all_new_pw)
    public ImageView imgDeleteNewPW;
    @BindView(R.id.login_ic_delete_all_re_new_pw)
    public ImageView imgDeleteReNewPW;
    @BindView(R.id.login_ic_show_password_old_pw)
    public ImageView imgShowOldPW;
    @BindView(R.id.login_ic_show_password_new_pw)
    public ImageView imgShowNewPW;
    @BindView(R.id.login_ic_show_password_re_new_pw)
    public ImageView imgShowReNewPW;
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;
    @BindView(R.id.btn_change_password)
    public Button btnChangePassword;
    @BindView(R.id.ivCaptcha)
    public ImageView ivCaptcha;
    @BindView(R.id.login_ic_delete_all_captcha)
    public ImageView imgDeleteCaptcha;
    @BindView(R.id.ivReload)
    public ImageView ivReload;
    /**
     * Counts consecutive token refreshes set off by missing captcha images; showCaptcha caps it at
     * three.
     */
    public int captchaRetryCount = 0;

    /**
     * Shows progress and then requests the captcha image. Both outcomes dismiss progress first. A
     * failed call, an error status and an empty body all show the same default error, unless the
     * screen has already been left.
     */
    public final void loadCaptcha(DeviceInfoBody deviceInfo) {
        DialogUtils.showProgress(getHostActivity());
        ServiceBuilder.getService().getCaptcha(deviceInfo).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Dismissal is attempted before the host check, so the dialog shown by loadCaptcha
                // is handed off even when the screen is gone.
                DialogUtils.dismissProgressIfAlive(getHostActivity());
                if (getHostActivity() == null) return;
                showMessage(getString(R.string.text_default_error));
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                DialogUtils.dismissProgressIfAlive(getHostActivity());
                if (getHostActivity() == null) return;
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // decodeStream gives null for bytes it cannot decode, which showCaptcha turns
                    // into a token refresh.
                    showCaptcha(BitmapFactory.decodeStream(response.body().byteStream()));
                } else {
                    showMessage(getString(R.string.text_default_error));
                }
            }
        });
    }

    @Override
    public final void showCaptcha(Bitmap bmp) {
        if (bmp == null) {
            // No captcha image: refresh the token, at most three times in a row
            if (captchaRetryCount < 3) {
                // Example: four null images in a row refresh at counts 0, 1 and 2, raising it to
                // 3; the fourth resets it to 0 without a refresh, so a fifth starts over. A
                // decoded image leaves the count unchanged.
                captchaRetryCount++;
                // Uses the no-token service with the stored refresh token and the device DRM id;
                // the outcome goes to ChangePasswordCallback with this fragment.
                ServiceBuilder.getsServiceNoToken().refreshToken(
                        new RefreshTokenBody(AppPrefs.getRefreshToken(App.instance.getApplicationContext()),
                                DeviceIdentity.getDeviceDrmId(getHostActivity())))
                        .enqueue(new ChangePasswordCallback(this));
            } else {
                captchaRetryCount = 0;
            }
        } else {
            // Skipped when ivCaptcha is null, so a late image is dropped.
            if (this.ivCaptcha != null) this.ivCaptcha.setImageBitmap(bmp);
        }
    }

    /**
     * Requires the host to be a HomeBoxActivity; any other host throws ClassCastException on this
     * cast.
     */
    @Override
    public final void onPasswordChangeSuccess() {
        ((HomeBoxActivity) getHostActivity()).onBackPressed();
    }

    @Override
    public final Presenter createPresenter() {
        // Submit casts presenter to ChangePasswordPresenter, so the CaptchaPresenter made here
        // must be usable as one.
        return new CaptchaPresenter(this);
    }

    @OnTextChanged({R.id.et_old_password})
    public void onTextOldPWChanged() {
        // The clear and show icons appear only when both checks pass and hide otherwise; the other
        // fields follow the same rule.
        if (!TextOutlines.isBlank(etOldPassword) &&
                etOldPassword.getText().length() > 0) {
            imgDeleteOldPW.setVisibility(View.VISIBLE);
            imgShowOldPW.setVisibility(View.VISIBLE);
        } else {
            imgDeleteOldPW.setVisibility(View.GONE);
            imgShowOldPW.setVisibility(View.GONE);
        }
    }

    @OnTextChanged({R.id.et_new_password})
    public void onTextNewPWChanged() {
        if (!TextOutlines.isBlank(etNewPassword) &&
                etNewPassword.getText().length() > 0) {
            imgDeleteNewPW.setVisibility(View.VISIBLE);
            imgShowNewPW.setVisibility(View.VISIBLE);
        } else {
            imgDeleteNewPW.setVisibility(View.GONE);
            imgShowNewPW.setVisibility(View.GONE);
        }
    }

    @OnTextChanged({R.id.et_re_new_password})
    public void onTextConfirmPWChanged() {
        if (!TextOutlines.isBlank(etConfirmNewPassword) &&
                etConfirmNewPassword.getText().length() > 0) {
            imgDeleteReNewPW.setVisibility(View.VISIBLE);
            imgShowReNewPW.setVisibility(View.VISIBLE);
        } else {
            imgDeleteReNewPW.setVisibility(View.GONE);
            imgShowReNewPW.setVisibility(View.GONE);
        }
    }

    @OnTextChanged({R.id.et_captcha})
    public void onTextCaptchaChanged() {
        // The captcha field has only a clear icon, with no show toggle.
        if (!TextOutlines.isBlank(etCaptcha) &&
                etCaptcha.getText().length() > 0) {
            imgDeleteCaptcha.setVisibility(View.VISIBLE);
        } else {
            imgDeleteCaptcha.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.login_ic_delete_all_old_pw})
    public void onDeleteAllOldPassword() {
        // Clears only non-blank text, then hides both icons directly.
        if (!TextOutlines.isBlank(etOldPassword) &&
                etOldPassword.getText().length() > 0) {
            etOldPassword.getText().clear();
            imgDeleteOldPW.setVisibility(View.GONE);
            imgShowOldPW.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.login_ic_delete_all_new_pw})
    public void onDeleteAllNewPassword() {
        if (!TextOutlines.isBlank(etNewPassword) &&
                etNewPassword.getText().length() > 0) {
            etNewPassword.getText().clear();
            imgDeleteNewPW.setVisibility(View.GONE);
            imgShowNewPW.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.login_ic_delete_all_re_new_pw})
    public void onDeleteAllReNewPassword() {
        if (!TextOutlines.isBlank(etConfirmNewPassword) && etConfirmNewPassword.getText().length() > 0) {
            etConfirmNewPassword.getText().clear();
            imgDeleteReNewPW.setVisibility(View.GONE);
            imgShowReNewPW.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.login_ic_delete_all_captcha})
    public void onDeleteAllCaptcha() {
        if (!TextOutlines.isBlank(etCaptcha) &&
                etCaptcha.getText().length() > 0) {
            etCaptcha.getText().clear();
            imgDeleteCaptcha.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.login_ic_show_password_old_pw})
    public void onDeleteShowOldPassword() {
        // Toggles only when the input type is exactly 129: a password transformation becomes
        // HideReturns with the hide icon, anything else returns to masking with the show icon.
        // With any other input type the tap empties the field instead.
        if (etOldPassword.getInputType() == 129) {
            if (etOldPassword.getTransformationMethod() != null && etOldPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
                etOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgShowOldPW.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_hide_password));
            } else {
                imgShowOldPW.setImageDrawable(getResources().getDrawable(R.drawable.login_ic_show_password));
                etOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            etOldPassword.setText(null);
        }
    }

    @OnClick({R.id.login_ic_show_password_new_pw})
    public void onDeleteShowNewPassword() {
        // Same toggle and fallback as the old-password button, applied to the new password.
        if (etNewPassword.getInputType() == 129) {
            if (etNewPassword.getTransformationMethod() != null && etNewPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
                etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgShowNewPW.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_hide_password));
            } else {
                imgShowNewPW.setImageDrawable(getResources().getDrawable(R.drawable.login_ic_show_password));
                etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            etNewPassword.setText(null);
        }
    }

    @OnClick({R.id.login_ic_show_password_re_new_pw})
    public void onDeleteShowReNewPassword() {
        // Same toggle and fallback again, for the confirm field.
        if (etConfirmNewPassword.getInputType() == 129) {
            if (etConfirmNewPassword.getTransformationMethod() != null && etConfirmNewPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
                etConfirmNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgShowReNewPW.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_hide_password));
            } else {
                imgShowReNewPW.setImageDrawable(getResources().getDrawable(R.drawable.login_ic_show_password));
                etConfirmNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            etConfirmNewPassword.setText(null);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    public final void initViews() {
        // The window resizes for the keyboard and opens with it hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The first captcha request starts as soon as the views exist.
        loadCaptcha(ScreenUtils.getDeviceInfoBody(getHostActivity()));
        etCaptcha.setHint(R.string.code_confirm);

        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure; only the final else sets
                // isValid.
                boolean isValid = false;
                // Values are not trimmed, so spaces count toward the length limit and the match
                // check.
                String oldPass = etOldPassword.getText().toString();
                String newPass = etNewPassword.getText().toString();
                String confirmPass = etConfirmNewPassword.getText().toString();
                String captcha = etCaptcha.getText().toString();
                if (ReactiveUtils.isNullOrBlank(oldPass)) {
                    getHostActivity().showKeyboard(etOldPassword);
                    showMessage(getString(R.string.old_password_empty));
                } else if (ReactiveUtils.isNullOrBlank(newPass)) {
                    etNewPassword.requestFocus();
                    showMessage(getString(R.string.new_password_empty));
                } else if (ReactiveUtils.isNullOrBlank(confirmPass)) {
                    etConfirmNewPassword.requestFocus();
                    showMessage(getString(R.string.confirm_new_password_empty));
                } else if (newPass.length() < 6 || newPass.length() > 128) {
                    etNewPassword.requestFocus();
                    showMessage(getString(R.string.password_invalid_length));
                } else if (!newPass.equals(confirmPass)) {
                    etConfirmNewPassword.requestFocus();
                    showMessage(getString(R.string.confirm_password_not_match));
                } else if (ReactiveUtils.isNullOrBlank(captcha)) {
                    etCaptcha.requestFocus();
                    showMessage(getString(R.string.captch_empty));
                } else {
                    isValid = true;
                }

                // The request carries the raw field text and the device DRM id; the keyboard hides
                // only after a valid submit.
                if (isValid) {
                    ((ChangePasswordPresenter) presenter).changePassword3(
                            new AuthRequestBody(etOldPassword.getText().toString(),
                                    etNewPassword.getText().toString(),
                                    etConfirmNewPassword.getText().toString(),
                                    etCaptcha.getText().toString(),
                                    DeviceIdentity.getDeviceDrmId(getHostActivity())));

                    getHostActivity().hideKeyboard();
                }
            }
        });

        ivReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each reload re-reads device info and shows the progress dialog again; unlike the
                // other form, it leaves etCaptcha as typed.
                loadCaptcha(ScreenUtils.getDeviceInfoBody(getHostActivity()));
            }
        });
    }
}
