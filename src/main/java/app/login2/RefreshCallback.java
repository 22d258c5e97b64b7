/*
 * Completes the token refresh that PasswordCallback starts on a "412" reply. A successful reply
 * with errorCode "200" saves the new tokens and reruns loginWithOtp with the original request
 * body; a failure, empty reply or any other code dismisses progress and redirects to login.
 */
package app.login2;

import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.ResponseDTO;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.prefs.AppPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RefreshCallback implements Callback<ResponseDTO<AuthenData>> {
    public final PasswordCallback passwordCallback;

    public RefreshCallback(PasswordCallback passwordCallback) {
        this.passwordCallback = passwordCallback;
    }

    @Override
    public final void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
        DialogUtils.dismissProgress();
        LoginRedirect.redirectToLogin(this.passwordCallback.presenter.getActivity());
    }

    @Override
    public final void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
        // Example: an HTTP 200 reply whose body has a null errorCode takes this branch, as does
        // any non-2xx status.
        if (response == null || !response.isSuccessful() || response.body() == null || response.body().getErrorCode() == null) {
            DialogUtils.dismissProgress();
            LoginRedirect.redirectToLogin(this.passwordCallback.presenter.getActivity());
        } else if (response.isSuccessful()
                && response.body() != null
                && response.body().getErrorCode().equalsIgnoreCase("200")) {
            // Progress is left to loginWithOtp, which shows it again, and to the new
            // PasswordCallback, which dismisses it.
            AuthenData authenData = response.body().getResult();
            AppPrefs.saveTokens(App.instance.getApplicationContext(), authenData);
            // The tokens are stored before the retry, so the resent request is built after the new
            // tokens are saved.
            this.passwordCallback.presenter.loginWithOtp(this.passwordCallback.body);
        } else {
            DialogUtils.dismissProgress();
            LoginRedirect.redirectToLogin(this.passwordCallback.presenter.getActivity());
        }
    }
}
