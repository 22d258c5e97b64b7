/*
 * Handles the token request made from ChangePasswordSettingFragment. If the errorCode equals
 * "200", ignoring case, the returned AuthenData tokens are stored and the fragment is asked to
 * load a captcha for this device. Otherwise the progress dialog is dismissed and the user is sent
 * to the login screen. That covers a network failure, an unsuccessful response, a missing body or
 * code, and any other code.
 */
package app.password2;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.prefs.AppPrefs;

import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.ui.change_password_setting.ChangePasswordSettingFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChangePasswordCallback implements Callback<ResponseDTO<AuthenData>> {
    public final ChangePasswordSettingFragment fragment;

    public ChangePasswordCallback(final ChangePasswordSettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(final Call<ResponseDTO<AuthenData>> call, final Throwable t) {
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(fragment.getHostActivity());
    }

    @Override
    public final void onResponse(final Call<ResponseDTO<AuthenData>> call, final Response<ResponseDTO<AuthenData>> response) {
        // These checks run first, so the later getErrorCode().equalsIgnoreCase call never meets a
        // null body or null code.
        if (response == null || !response.isSuccessful() || response.body() == null
                || response.body().getErrorCode() == null) {
            DialogUtils.dismissProgress();
            LoginRedirect.redirectToLogin(fragment.getHostActivity());
        } else if (response.isSuccessful() && response.body() != null && response.body().getErrorCode().equalsIgnoreCase("200")) {
            final AuthenData result = response.body().getResult();
            // The returned AuthenData is saved through the application context rather than the
            // fragment's activity.
            AppPrefs.saveTokens(App.instance.getApplicationContext(), result);
            final ChangePasswordSettingFragment changePasswordSettingFragment = fragment;
            changePasswordSettingFragment.loadCaptcha(ScreenUtils.buildDeviceInfoBody(changePasswordSettingFragment.getHostActivity()));
        } else {
            DialogUtils.dismissProgress();
            LoginRedirect.redirectToLogin(fragment.getHostActivity());
        }
    }
}
