/*
 * A change-password form with four text fields that each have clear and show/hide icons, a captcha
 * image fetched over the network, and a button that checks the input and hands an AuthRequestBody
 * to ChangePasswordSettingPresenter. loadCaptcha fetches the captcha directly through
 * ServiceBuilder, decodes it to a Bitmap and passes it to showCaptcha. A null bitmap triggers a
 * token refresh through RefreshTokenCallback, bounded by retryCount. Text-change handlers show a
 * field's icons only while it has text, and the icon click handlers clear the text or reveal it.
 * navigateBack assumes the host is HomeBoxActivity.
 */
package com.seltevo.tv360.ui.change_password_setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import changepasswordsetting.ChangePasswordSettingPresenter;
import changepasswordsetting.ChangePasswordSettingPresenterImpl;
import changepasswordsetting.ChangePasswordSettingView;
import changepasswordsetting.RefreshTokenCallback;

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.AuthRequestBody;
import com.seltevo.tv360.network.dto.DeviceInfoBody;
import com.seltevo.tv360.network.dto.RefreshTokenBody;
import com.seltevo.tv360.ui.home.HomeBoxActivity;

import base.BaseFragment;
import base.Presenter;

import prefs.AppPrefs;

import device.DeviceIdHelper;

import util.DialogHelper;
import util.ScreenUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordSettingFragment extends BaseFragment implements ChangePasswordSettingView {
    @BindView(R.id.et_old_password)
    public EditText etOldPassword;
    @BindView(R.id.et_new_password)
    public EditText etNewPassword;
    @BindView(R.id.et_re_new_password)
    public EditText etConfirmNewPassword;
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;

    @BindView(R.id.login_ic_delete_all_old_pw)
    public ImageView imgDeleteOldPW;
    @BindView(R.id.login_ic_delete_all_new_pw)
    public ImageView imgDeleteNewPW;

    @BindView(R.id.login_ic_delete_all_re_new_pw)
    public ImageView imgDeleteReNewPW;

    @BindView(R.id.login_ic_delete_all_captcha)
    public ImageView imgDeleteCaptcha;

    @BindView(R.id.ivReload)
    public ImageView ivReload;

    @BindView(R.id.ivCaptcha)
    public ImageView ivCaptcha;

    @BindView(R.id.login_ic_show_password_old_pw)
    public ImageView imgShowOldPW;

    @BindView(R.id.login_ic_show_password_new_pw)
    public ImageView imgShowNewPW;

    @BindView(R.id.login_ic_show_password_re_new_pw)
    public ImageView imgShowReNewPW;

    @BindView(R.id.btn_change_password)
    public Button btnChangePassword;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    public Presenter createPresenter() {
        return new ChangePasswordSettingPresenterImpl(this);
    }

    @Override
    public void initViews() {
        // Keeps the keyboard hidden on entry and resizes the window when the keyboard does appear.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DeviceInfoBody deviceInfoBody = ScreenUtils.getDeviceInfo(getBaseActivity());
        // The first captcha is requested as the screen opens, using device info from ScreenUtils.
        loadCaptcha(deviceInfoBody);
        etCaptcha.setHint(R.string.code_confirm);
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read without trimming, and each check runs only if the earlier ones
                // passed; the first failure shows one message and directs the user to its field.
                String oldPass = etOldPassword.getText().toString();
                String newPass = etNewPassword.getText().toString();
                String confirmNewPass = etConfirmNewPassword.getText().toString();
                String captchaCode = etCaptcha.getText().toString();
                boolean goPresenter = true;
                if (com.useinsider.insider.StringOutlines.isEmpty(oldPass)) {
                    getBaseActivity().showKeyboard(etOldPassword);
                    showMessage(getString(R.string.old_password_empty));
                    goPresenter = false;
                } else if (com.useinsider.insider.StringOutlines.isEmpty(newPass)) {
                    etNewPassword.requestFocus();
                    showMessage(getString(R.string.new_password_empty));
                    goPresenter = false;
                } else if (com.useinsider.insider.StringOutlines.isEmpty(confirmNewPass)) {
                    etConfirmNewPassword.requestFocus();
                    showMessage(getString(R.string.confirm_new_password_empty));
                    goPresenter = false;
                } else if (newPass.length() < 6 || newPass.length() > 128) {
                    etNewPassword.requestFocus();
                    showMessage(getString(R.string.password_invalid_length));
                    goPresenter = false;
                } else if (!newPass.equals(confirmNewPass)) {
                    etConfirmNewPassword.requestFocus();
                    showMessage(getString(R.string.confirm_password_not_match));
                    goPresenter = false;
                } else if (com.useinsider.insider.StringOutlines.isEmpty(captchaCode)) {
                    etCaptcha.requestFocus();
                    showMessage(getString(R.string.captch_empty));
                    goPresenter = false;
                }

                if (goPresenter) {
                    ((ChangePasswordSettingPresenter) presenter).changePassword(new AuthRequestBody(
                            etOldPassword.getText().toString(),
                            etNewPassword.getText().toString(),
                            etConfirmNewPassword.getText().toString(),
                            etCaptcha.getText().toString(),
                            DeviceIdHelper.getDeviceId(getBaseActivity())
                    ));
                    // The keyboard is hidden only after a request is sent; a failed check leaves
                    // it as its branch set it.
                    getBaseActivity().hideKeyboard();
                }
            }
        });

        // Reload fetches a new captcha with fresh device info; the entered code is left as it is.
        ivReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha(ScreenUtils.getDeviceInfo(getBaseActivity()));
            }
        });
    }

    public void loadCaptcha(DeviceInfoBody body) {
        // Both callbacks hide the progress dialog before checking getBaseActivity, then return
        // without touching the view when it is null.
        DialogHelper.showProgress(getBaseActivity());
        ServiceBuilder.getService().getCaptcha(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                DialogHelper.hideProgress(getBaseActivity());
                if (getBaseActivity() == null) return;
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // decodeStream returns null for bytes that are not a decodable image, which
                    // sends showCaptcha into its token-refresh path.
                    showCaptcha(BitmapFactory.decodeStream(response.body().byteStream()));
                } else {
                    // An unsuccessful status or an empty body shows the default error and starts
                    // no retry.
                    showMessage(getString(R.string.text_default_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                DialogHelper.hideProgress(getBaseActivity());
                if (getBaseActivity() == null) return;
                showMessage(getString(R.string.text_default_error));
            }
        });
    }

    @Override
    public void navigateBack() {
        ((HomeBoxActivity) getBaseActivity()).onBackPressed();
    }

    /**
     * Counts token refreshes that showCaptcha starts for null images; only showCaptcha's limit
     * branch sets it back to 0.
     */
    public int retryCount = 0;

    @Override
    public void showCaptcha(Bitmap captcha) {
        // Starting from 0, three null images send three refreshes (count 1, 2, 3); a fourth sends
        // none and resets the count to 0, so a fifth starts a new round.
        if (captcha == null) {
            // No image: refresh the token and try again, at most three times in a row
            if (retryCount < 3) {
                retryCount++;
                // The refresh token is read from AppPrefs through the application context, the
                // device id comes from the fragment's activity, and the call goes through the
                // no-token service.
                String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken,
                        DeviceIdHelper.getDeviceId(getBaseActivity()))).enqueue(new RefreshTokenCallback(this));
            } else {
                retryCount = 0;
            }
        } else if (ivCaptcha != null)
            ivCaptcha.setImageBitmap(captcha);
    }

    @OnClick(R.id.login_ic_delete_all_captcha)
    public void onDeleteAllCaptcha() {
        // Returns early when ListOutlines.u is true for the field; otherwise it clears non-empty
        // text and hides the clear icon.
        if (android.support.v4.media.ListOutlines.u(etCaptcha))
            return;


        if (etCaptcha.getText().length() > 0) {
            etCaptcha.getText().clear();
            imgDeleteCaptcha.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.login_ic_delete_all_new_pw)
    public void onDeleteAllNewPassword() {
        if (android.support.v4.media.ListOutlines.u(etNewPassword))
            return;


        // Clearing also hides the show/hide icon, so both icons disappear together, as the
        // text-change handler would do for an empty field.
        if (etNewPassword.getText().length() > 0) {
            etNewPassword.getText().clear();
            imgDeleteNewPW.setVisibility(View.GONE);
            imgShowNewPW.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.login_ic_delete_all_old_pw)
    public void onDeleteAllOldPassword() {
        if (android.support.v4.media.ListOutlines.u(etOldPassword))
            return;


        // Same steps for the old password field and its two icons.
        if (etOldPassword.getText().length() > 0) {
            etOldPassword.getText().clear();
            imgDeleteOldPW.setVisibility(View.GONE);
            imgShowOldPW.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.login_ic_delete_all_re_new_pw)
    public void onDeleteAllReNewPassword() {
        if (android.support.v4.media.ListOutlines.u(etConfirmNewPassword))
            return;


        if (etConfirmNewPassword.getText().length() > 0) {
            etConfirmNewPassword.getText().clear();
            imgDeleteReNewPW.setVisibility(View.GONE);
            imgShowReNewPW.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.login_ic_show_password_new_pw)
    public void onDeleteShowNewPassword() {
        // Only a field whose input type is 129 toggles: a PasswordTransformationMethod is swapped
        // for HideReturnsTransformationMethod with the hide icon, and any other method goes back
        // to password masking with the show icon.
        if (etNewPassword.getInputType() == 129) {
            if (etNewPassword.getTransformationMethod() != null && etNewPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
                etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgShowNewPW.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_hide_password));
            } else {
                imgShowNewPW.setImageDrawable(getResources().getDrawable(R.drawable.login_ic_show_password));
                etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            // For any other input type this icon clears the field instead of toggling.
            etNewPassword.setText(null);
        }
    }

    @OnClick(R.id.login_ic_show_password_old_pw)
    public void onDeleteShowOldPassword() {
        // Same toggle as for the new password, applied to the old password field and its icon.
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

    @OnClick(R.id.login_ic_show_password_re_new_pw)
    public void onDeleteShowReNewPassword() {
        // Same toggle for the confirmation field; an input type other than 129 clears it.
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

    @OnTextChanged(R.id.et_captcha)
    public void onTextCaptchaChanged() {
        // The clear icon shows only while u returns false and the field has text; typing one
        // character into an empty field makes it visible, and deleting the last one hides it.
        if (!android.support.v4.media.ListOutlines.u(etCaptcha) && etCaptcha.getText().length() > 0) {
            imgDeleteCaptcha.setVisibility(View.VISIBLE);
        } else {
            imgDeleteCaptcha.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.et_re_new_password)
    public void onTextConfirmPWChanged() {
        // The clear and show/hide icons follow the same rule, so they appear and disappear
        // together.
        if (!android.support.v4.media.ListOutlines.u(etConfirmNewPassword) && etConfirmNewPassword.getText().length() > 0) {
            imgDeleteReNewPW.setVisibility(View.VISIBLE);
            imgShowReNewPW.setVisibility(View.VISIBLE);
        } else {
            imgDeleteReNewPW.setVisibility(View.GONE);
            imgShowReNewPW.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.et_new_password)
    public void onTextNewPWChanged() {
        if (!android.support.v4.media.ListOutlines.u(etNewPassword) && etNewPassword.getText().length() > 0) {
            imgDeleteNewPW.setVisibility(View.VISIBLE);
            imgShowNewPW.setVisibility(View.VISIBLE);
        } else {
            imgDeleteNewPW.setVisibility(View.GONE);
            imgShowNewPW.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R.id.et_old_password)
    public void onTextOldPWChanged() {
        // The old password's icons follow the same visibility rule.
        if (!android.support.v4.media.ListOutlines.u(etOldPassword) && etOldPassword.getText().length() > 0) {
            imgDeleteOldPW.setVisibility(View.VISIBLE);
            imgShowOldPW.setVisibility(View.VISIBLE);
        } else {
            imgDeleteOldPW.setVisibility(View.GONE);
            imgShowOldPW.setVisibility(View.GONE);
        }
    }
}
