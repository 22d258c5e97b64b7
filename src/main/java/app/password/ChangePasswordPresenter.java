/*
 * Sends a password change with a captcha and fetches captcha images for the change-password
 * screen. changePassword2 shows loading, sends the bearer token with the four fields, and maps the
 * callback's message, error and new-captcha events to the view. loadCaptcha decodes the response
 * body into a bitmap for the view.
 */
package app.password;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;

import app.base.BasePresenter;
import app.helper.ScreenUtils;
import app.prefs.AppPrefs;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> implements ChangePasswordContract {
    public ChangePasswordPresenter(ChangePasswordView view) {
        super(view);
    }

    @Override
    public void changePassword2(String oldPassword, String newPassword,String cf_password,String captcha) {
        view.showLoading();
        // The token is read through the application context, so this call does not depend on the
        // presenter's activity.
        Context context = App.instance.getApplicationContext();
        ServiceBuilder.getService().changePassword(
                AppPrefs.getBearerToken(context),
                oldPassword,
                newPassword,cf_password,captcha).enqueue(new BaseCallback<Object>() {
            @Override
            public void onResponse(Object categoryDetail) {

            }

            @Override
            public void onMessage(String message) {
                // Success is signalled through onMessage: the server message is shown and the view
                // is told the change succeeded, while loading is not hidden here.
                super.onMessage(message);
                view.showMessage(message);
                view.showChangeSuccess();
            }

            @Override
            public void onError(String errorCode, String error) {
                view.showMessage(error);
                view.hideLoading2();
            }

            @Override
            public void getAndShowCaptcha(String newCaptcha) {
                // A new captcha value from the callback is shown as a message, and loading is
                // hidden.
                super.getAndShowCaptcha(newCaptcha);
                view.showMessage(newCaptcha);
                view.hideLoading2();
            }
        });
    }

    @Override
    public void loadCaptcha() {
        // The captcha is requested for this device's key.
        ServiceBuilder.getService().getCaptcha(ScreenUtils.getDeviceKey(getActivity())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null or unsuccessful response, or a missing body, shows the default error
                // instead of an image.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // decodeStream returns null for data it cannot decode, and that null is passed
                    // to showCaptcha as is.
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    view.showCaptcha(bitmap);
                } else {
                    view.showMessage(getString2(R.string.text_default_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.showMessage(getString2(R.string.text_default_error));
            }
        });
    }
}
