/*
 * Handles a token reply for a MiniPlayManager stream session. A 202 for the current session stores
 * the returned token, marks the stream authorized and schedules the first sendQnetLog after the
 * dataStream interval. A 202 for another session passes that token to verifyStreamToken again with
 * retry off. Network failures, exceptions and, when a dataStream exists, any code other than 202
 * end the session with the default error message, while 400, 401 and 405 first show an InfoDialog.
 */
package app.miniplay.callbacks;

import android.os.Handler;

import com.seltevo.tv360.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.ui.dialog.InfoDialog;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenRequestCallback implements Callback<JsonElement> {

    public final MiniPlayManager fragment;
    public final String session;
    public final String contentId;

    public TokenRequestCallback(MiniPlayManager fragment, String session, String contentId) {
        this.fragment = fragment;
        this.session = session;
        this.contentId = contentId;
    }

    @Override
    public final void onFailure(Call<JsonElement> call, Throwable t) {
        fragment.setErrorMessage(fragment.getDefaultErrorMessage());
        fragment.stopStreamSession();
    }

    @Override
    public final void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        try {
            JsonElement body = response.body();
            response.code();
            // These codes are checked before dataStream, so they show the dialog and stop the
            // session even when no stream is set up.
            if (response.code() == 400 || response.code() == 401 || response.code() == 405) {
                fragment.setErrorMessage(null);
                InfoDialog dialog = new InfoDialog();
                fragment.getHostActivity();
                String title = fragment.getHostActivity().getResources().getString(R.string.text_alert);
                String message = fragment.getErrorMessage("" + response.code()) == null
                        ? fragment.getDefaultErrorMessage()
                        : fragment.getErrorMessage("" + response.code());
                dialog.title = title;
                dialog.info = message;
                dialog.showDialog(fragment.getChildFragmentManager());
                fragment.stopStreamSession();
            } else if (fragment.dataStream != null) {
                if (response.code() == 202) {
                    JsonObject json = body.getAsJsonObject();
                    // The session given at construction is compared with the current one, ignoring
                    // case.
                    if (session.equalsIgnoreCase(fragment.dataStream.getSession())) {
                        fragment.dataStream.setToken(json.get("token").getAsString());
                        fragment.setStreamAuthorized(true);
                        json.get("token").getAsString();
                        // The handler and runnable are created lazily and kept on the fragment for
                        // reuse by later schedules.
                        if (fragment.qnetLogHandler == null) {
                            fragment.qnetLogHandler = new Handler();
                        }
                        if (fragment.qnetLogRunnable == null) {
                            fragment.qnetLogRunnable = new Runnable() {
                                @Override
                                public final void run() {
                                    fragment.sendQnetLog();
                                }
                            };
                        }
                        fragment.qnetLogHandler.postDelayed(fragment.qnetLogRunnable,
                                fragment.dataStream.getQnetLogInterval() * 1000);
                    } else {
                        // For a different session the new token is verified with retry off,
                        // passing session and contentId in the two identifier positions.
                        fragment.verifyStreamToken(json.get("token").getAsString(),
                                session, contentId, false);
                    }
                } else {
                    fragment.setErrorMessage(fragment.getDefaultErrorMessage());
                    fragment.stopStreamSession();
                }
            }
        } catch (Exception e) {
            fragment.setErrorMessage(fragment.getDefaultErrorMessage());
            fragment.stopStreamSession();
        }
    }
}
