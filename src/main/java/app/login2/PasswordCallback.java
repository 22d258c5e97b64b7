/*
 * Handles the reply to the createPassword request that LoginPresenter.loginWithOtp starts. It
 * reads errorCode from the JSON body: "200" reports creation to the view, "412" sends a token
 * refresh whose RefreshCallback, on success, calls loginWithOtp again with the same body, and
 * other codes toast the server message. Each failure, and each reply that carries an errorCode, is
 * logged into the shared RequestAPI when HomeBoxActivity.instance is set.
 */
package app.login2;

import android.widget.Toast;

import com.seltevo.tv360.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.analytics.DeviceIdentity;
import app.helper.DialogUtils;
import app.prefs.AppPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PasswordCallback implements Callback<JsonElement> {
    public final LoginPresenter presenter;
    /**
     * Kept so a retry after a token refresh resends exactly the same request body.
     */
    public final AuthRequestBody body;
    /**
     * The RequestAPI whose start time loginWithOtp set; this callback adds reply time, request,
     * HTTP code and errorCode.
     */
    public final RequestAPI api;

    public PasswordCallback(LoginPresenter presenter, AuthRequestBody body, RequestAPI api) {
        this.presenter = presenter;
        this.body = body;
        this.api = api;
    }

    @Override
    public final void onFailure(Call<JsonElement> call, Throwable t) {
        DialogUtils.dismissProgress();
        Toast.makeText(this.presenter.getActivity(), this.presenter.getActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
        // Logging errors are swallowed so the failure path cannot throw.
        try {
            if (HomeBoxActivity.instance != null) {
                this.api.setRst(System.currentTimeMillis());
                this.api.setRu(call.request() == null ? null : call.request().toString());
                HomeBoxActivity.instance.addRequestApi(this.api);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        try {
            // Progress is dismissed before anything else, including the refresh branch; a retry
            // through loginWithOtp shows it again.
            DialogUtils.dismissProgress();
            JsonObject jsonObject = response.body().getAsJsonObject();
            if (jsonObject.has("errorCode")) {
                String errorCode = jsonObject.get("errorCode").getAsString();
                if (errorCode.equals("200")) {
                    this.presenter.view.onPasswordCreated();
                    Toast.makeText(this.presenter.getActivity(), jsonObject.get("message").getAsString(), Toast.LENGTH_LONG).show();
                } else if (errorCode.equalsIgnoreCase("412")) {
                    // Token expired: refresh it, then retry the request
                    String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                    // The refresh carries the stored refresh token and the device DRM id. Each
                    // "412" reply, including one to a retried request, starts one more
                    // refresh-and-retry round.
                    ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdentity.getDeviceDrmId(this.presenter.getActivity()))).enqueue(new RefreshCallback(this));
                } else {
                    Toast.makeText(this.presenter.getActivity(), jsonObject.get("message").getAsString(), Toast.LENGTH_LONG).show();
                }
                // The "412" reply itself is logged here too; a retry logs into the fresh
                // RequestAPI that loginWithOtp creates.
                if (HomeBoxActivity.instance != null) {
                    this.api.setRst(System.currentTimeMillis());
                    this.api.setRu(call.request() == null ? null : call.request().toString());
                    this.api.setHc(response.code() + "");
                    this.api.setRc(errorCode);
                    HomeBoxActivity.instance.addRequestApi(this.api);
                }
            } else {
                // A body without errorCode gets the general error and no log record; a null body
                // throws and reaches the catch.
                Toast.makeText(this.presenter.getActivity(), this.presenter.getActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            DialogUtils.dismissProgress();
            Toast.makeText(this.presenter.getActivity(), this.presenter.getActivity().getResources().getString(R.string.general_error_message), Toast.LENGTH_LONG).show();
        }
    }
}
