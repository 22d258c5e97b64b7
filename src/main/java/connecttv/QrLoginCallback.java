/*
 * Handles the Retrofit answer to the TV code request that ConnectTVFragment sends. onResponse
 * always dismisses the progress dialog first, then reads errorCode and message from the JSON body
 * and branches on the code. The 412 branch starts a second, token-free refresh request. That
 * request's callback either saves the new tokens and calls ConnectTVFragment.loginByCode again, or
 * logs the user out. The fragment is the shared state here: its activity, error label and code
 * fields are read and changed directly, so every branch depends on the fragment still being
 * attached.
 */
package connecttv;

import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.ui.connect_tv.ConnectTVFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.R;

import app.analytics.DeviceIdentity;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.prefs.AppPrefs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of sending the six-character TV code. Acts on the string errorCode of the JSON body, as
 * the scanner's LoginCallback does: 200 closes the screen, 401 ends the session, 412 refreshes the
 * token and sends the code again, any other code shows the server's message under the fields and
 * clears them for a new try.
 */
public final class QrLoginCallback implements Callback<JsonElement> {

    public final ConnectTVFragment fragment;

    public QrLoginCallback(ConnectTVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        DialogUtils.dismissProgress();
        JsonElement jsonElement = response.body();
        // A missing body, which Retrofit gives for a non-2xx status, ends here silently, as does a
        // detached fragment; the progress dialog is already gone.
        if (jsonElement == null || fragment.getActivity() == null) {
            return;
        }
        // The body must be a JSON object, because getAsJsonObject throws for an array or a
        // primitive.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (!jsonObject.has("errorCode")) {
            return;
        }
        // getAsString accepts a JSON string or a number, so errorCode 200 and "200" both match the
        // comparisons below.
        String errorCode = jsonObject.get("errorCode").getAsString();
        // Falls back to the generic error text when message is missing or JSON null; the same text
        // then also serves as the success toast.
        String message = jsonObject.has("message") && !jsonObject.get("message").isJsonNull()
                ? jsonObject.get("message").getAsString() : fragment.getString(R.string.error_ms);
        if (errorCode.equals("200")) {
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
            fragment.tvMessageError.setVisibility(View.INVISIBLE);
            // Leaves the screen through the home activity's static instance rather than through
            // the fragment itself.
            HomeBoxActivity.instance.onBackPressed();
        } else if (errorCode.equals("401")) {
            LoginRedirect.logout(fragment.getActivity());
        } else if (errorCode.equals("412")) {
            // The refresh is sent on the service without an access token and carries the stored
            // refresh token plus this device's id.
            String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
            ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdentity.getDeviceId(App.instance.getApplicationContext()))).enqueue(new Callback<ResponseDTO<AuthenData>>() {
                @Override
                public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
                    // Only a body whose errorCode is "200" counts as a refreshed session; a
                    // missing body or any other code logs out.
                    if (response.body() != null && "200".equals(response.body().getErrorCode())) {
                        AppPrefs.saveAuthenData(App.instance.getApplicationContext(), response.body().getResult());
                        // Saving the tokens first matters, because the repeated code request has
                        // to go out with the new session.
                        ConnectTVFragment.loginByCode(fragment);
                    } else {
                        LoginRedirect.logout(fragment.getActivity());
                    }
                }

                @Override
                public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
                    LoginRedirect.logout(fragment.getActivity());
                }
            });
        } else {
            // Any other code shows the server's text, empties the code fields through clearCodes
            // and focuses the first field so the user can type again.
            fragment.tvMessageError.setText(message);
            fragment.tvMessageError.setVisibility(View.VISIBLE);
            ConnectTVFragment.clearCodes(fragment);
            fragment.edtCode1.requestFocus();
        }
    }

    @Override
    public final void onFailure(Call<JsonElement> call, Throwable t) {
        // A transport failure has no errorCode to act on, so only a short generic toast appears,
        // and only while the fragment is attached.
        DialogUtils.dismissProgress();
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.error_ms), Toast.LENGTH_SHORT).show();
        }
    }
}
