/*
 * Runs the captcha and change-password requests for a ChangePasswordView using Retrofit's
 * asynchronous enqueue, and shows a progress dialog while each call is in flight. getCaptcha
 * downloads an image and hands the decoded bitmap to the view. changePassword3 submits the change.
 * On every outcome except an errorCode of "200", it requests a new captcha so the next attempt has
 * a fresh image. On success it tells the view and forwards any server message to the current
 * AccountFragment.
 */
package app.password2;

import android.graphics.BitmapFactory;

import app.base.BaseFragment;
import app.base.BasePresenter;
import app.helper.DialogUtils;
import app.helper.ScreenUtils;

import com.seltevo.tv360.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.ui.account.AccountFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CaptchaPresenter extends BasePresenter<ChangePasswordView> implements ChangePasswordPresenter {
    public CaptchaPresenter(final ChangePasswordView view) {
        super(view);
    }

    public final void getCaptcha(final DeviceInfoBody deviceInfoBody) {
        DialogUtils.showProgress(getActivity());
        ServiceBuilder.getService().getCaptcha(deviceInfoBody).enqueue(new Callback<ResponseBody>() {

            @Override
            public final void onFailure(final Call<ResponseBody> call, final Throwable t) {
                DialogUtils.dismissProgressIfAlive(CaptchaPresenter.this.getActivity());
                ((ChangePasswordView) view).showMessage(getString2(R.string.text_default_error));
            }

            @Override
            public final void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                DialogUtils.dismissProgressIfAlive(CaptchaPresenter.this.getActivity());
                // A non-2xx response or an empty body is handled like a network failure and shows
                // the default error.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // BitmapFactory.decodeStream returns null for bytes it cannot decode, so the
                    // view may receive a null bitmap.
                    view.showCaptcha(BitmapFactory.decodeStream(response.body().byteStream()));
                } else {
                    ((ChangePasswordView) view).showMessage(getString2(R.string.text_default_error));
                }
            }
        });
    }

    @Override
    public final void changePassword3(final AuthRequestBody authRequestBody) {
        DialogUtils.showProgress(getActivity());
        ServiceBuilder.getService().changePassword(authRequestBody).enqueue(new Callback<JsonElement>() {

            @Override
            public final void onFailure(final Call<JsonElement> call, final Throwable t) {
                ((ChangePasswordView) view).showMessage(getString2(R.string.system_busy));
                // A transport failure shows the busy message and then fetches a new captcha.
                getCaptcha(ScreenUtils.buildDeviceInfoBody(getActivity()));
            }

            @Override
            public final void onResponse(final Call<JsonElement> call, final Response<JsonElement> response) {
                DialogUtils.dismissProgressIfAlive(getActivity());
                final JsonElement body = response.body();
                // Retrofit leaves body() null for unsuccessful responses, so those also land here.
                // They only refresh the captcha, with no message.
                if (body == null) {
                    getCaptcha(ScreenUtils.buildDeviceInfoBody(getActivity()));
                    return;
                }
                // getAsJsonObject throws if the body is a JSON array or primitive, so the server
                // must return an object.
                final JsonObject json = body.getAsJsonObject();
                boolean has = json.has("errorCode");
                if (has) {
                    // Only the exact text "200" counts as success.
                    has = json.get("errorCode").getAsString().equals("200");
                    if (has) {
                        DialogUtils.dismissProgress();
                        view.onPasswordChangeSuccess();
                        // The server's message goes to AccountFragment.currentInstance when one
                        // exists, both on success and on a rejected change.
                        if (json.has("message")) {
                            final BaseFragment accountFragment = AccountFragment.currentInstance;
                            if (accountFragment != null) {
                                accountFragment.showMessage(json.get("message").getAsString());
                            }
                        }
                    } else {
                        if (json.has("message")) {
                            final BaseFragment accountFragment = AccountFragment.currentInstance;
                            if (accountFragment != null) {
                                accountFragment.showMessage(json.get("message").getAsString());
                            }
                        }
                        getCaptcha(ScreenUtils.buildDeviceInfoBody(getActivity()));
                    }
                } else {
                    // A body without an errorCode field is treated as a failure and only refreshes
                    // the captcha.
                    getCaptcha(ScreenUtils.buildDeviceInfoBody(getActivity()));
                }
            }
        });
    }
}
