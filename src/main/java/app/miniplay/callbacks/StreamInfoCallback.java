/*
 * Handles the reply to a stream token request from MiniPlayManager and keeps the fragment's token
 * and logging timers going. A 200 body carries the token under "token". Whether that token is
 * stored, verified through verifyStreamToken, or followed by a scheduled sendQnetLog depends on
 * the dataStream, its session and retryOnFail. Network failures and 426 replies schedule a retry
 * of requestStreamToken after the dataStream interval. 400, 401, 405 and other codes stop any held
 * session and show an InfoDialog. The tokenRetry and qnetLog handler/runnable pairs are shared
 * fragment state, created on first use.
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

public final class StreamInfoCallback implements Callback<JsonElement> {

    public final MiniPlayManager fragment;
    /**
     * Passed into each retry, and decides whether a fresh token is verified right away.
     */
    public final boolean retryOnFail;
    public final String contentId;
    public final String contentType;

    public StreamInfoCallback(MiniPlayManager fragment, boolean retryOnFail,
                               String contentId, String contentType) {
        this.fragment = fragment;
        this.retryOnFail = retryOnFail;
        this.contentId = contentId;
        this.contentType = contentType;
    }

    @Override
    public final void onFailure(Call<JsonElement> call, Throwable t) {
        // Without a dataStream, or with an interval of 0, no retry is scheduled and the failure
        // goes straight to handleQnetFailure.
        if (fragment.dataStream == null || fragment.dataStream.getQnetLogInterval() == 0) {
            fragment.handleQnetFailure();
            return;
        }
        if (fragment.tokenRetryHandler != null && fragment.tokenRetryRunnable != null) {
            // Removing the previously stored retry before posting a new one keeps repeated
            // failures from queuing several retries.
            fragment.tokenRetryHandler.removeCallbacks(fragment.tokenRetryRunnable);
        }
        if (fragment.tokenRetryHandler == null) {
            fragment.tokenRetryHandler = new Handler();
        }
        // A new runnable each time, so the retry asks for this callback's contentId, contentType
        // and retryOnFail.
        fragment.tokenRetryRunnable = new Runnable() {
            @Override
            public final void run() {
                if (contentId != null && contentType != null) {
                    fragment.requestStreamToken(contentId, contentType, retryOnFail);
                } else {
                    fragment.handleQnetFailure();
                }
            }
        };
        // The interval is in seconds, e.g. 30 gives a retry after 30000 ms.
        fragment.tokenRetryHandler.postDelayed(fragment.tokenRetryRunnable,
                fragment.dataStream.getQnetLogInterval() * 1000L);
    }

    @Override
    public final void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        try {
            JsonElement body = response.body();
            response.code();
            // The body is read only for 200; other codes use the dataStream's held token, if any.
            if (response.code() == 200) {
                JsonObject json = body.getAsJsonObject();
                // With no dataStream nothing is stored, and the token is verified only when
                // retryOnFail is set.
                if (fragment.dataStream == null) {
                    if (retryOnFail) {
                        fragment.verifyStreamToken(json.get("token").getAsString(), contentId, contentType, true);
                    }
                } else if (contentId.equalsIgnoreCase(fragment.dataStream.getSession())) {
                    fragment.dataStream.setToken(json.get("token").getAsString());
                    if (retryOnFail) {
                        fragment.verifyStreamToken(json.get("token").getAsString(), contentId, contentType, true);
                    } else {
                        // Without retryOnFail the refreshed token is kept and the next sendQnetLog
                        // is scheduled after the interval, replacing any pending one; the runnable
                        // is created once and then reused.
                        if (fragment.qnetLogHandler != null && fragment.qnetLogRunnable != null) {
                            fragment.qnetLogHandler.removeCallbacks(fragment.qnetLogRunnable);
                        }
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
                                fragment.dataStream.getQnetLogInterval() * 1000L);
                    }
                } else if (retryOnFail) {
                    fragment.verifyStreamToken(json.get("token").getAsString(), contentId, contentType, true);
                } else {
                    fragment.verifyStreamToken(json.get("token").getAsString(), contentId, contentType, false);
                }
            } else if (response.code() == 400 || response.code() == 405 || response.code() == 401) {
                // A held token is verified with retry off and the session stopped; the dialog is
                // shown either way.
                if (fragment.dataStream != null && fragment.dataStream.getToken() != null) {
                    fragment.verifyStreamToken(fragment.dataStream.getToken(), contentId, contentType, false);
                    fragment.stopStreamSession();
                }
                fragment.setErrorMessage(null);
                InfoDialog dialog = new InfoDialog();
                fragment.getHostActivity();
                String title = fragment.getHostActivity().getResources().getString(R.string.text_alert);
                // The message is looked up per code, e.g. "401", and the default message is used
                // when none is set.
                String message = fragment.getErrorMessage("" + response.code()) == null
                        ? fragment.getDefaultErrorMessage()
                        : fragment.getErrorMessage("" + response.code());
                dialog.title = title;
                dialog.info = message;
                dialog.showDialog(fragment.getChildFragmentManager());
            } else if (response.code() == 426) {
                if (fragment.tokenRetryHandler != null && fragment.tokenRetryRunnable != null) {
                    fragment.tokenRetryHandler.removeCallbacks(fragment.tokenRetryRunnable);
                }
                if (fragment.tokenRetryHandler == null) {
                    fragment.tokenRetryHandler = new Handler();
                }
                // 426 schedules a retry as onFailure does, with the same cancel-then-repost order,
                // reading the interval from dataStream directly.
                fragment.tokenRetryRunnable = new Runnable() {
                    @Override
                    public final void run() {
                        if (contentId != null && contentType != null) {
                            fragment.requestStreamToken(contentId, contentType, retryOnFail);
                        } else {
                            fragment.handleQnetFailure();
                        }
                    }
                };
                fragment.tokenRetryHandler.postDelayed(fragment.tokenRetryRunnable,
                        fragment.dataStream.getQnetLogInterval() * 1000L);
            } else {
                if (fragment.dataStream != null && fragment.dataStream.getToken() != null) {
                    fragment.verifyStreamToken(fragment.dataStream.getToken(), contentId, contentType, false);
                    fragment.stopStreamSession();
                }
                fragment.setErrorMessage(null);
                InfoDialog dialog = new InfoDialog();
                fragment.getHostActivity();
                String title = fragment.getHostActivity().getResources().getString(R.string.text_alert);
                String message = fragment.getErrorMessage("500") == null
                        ? fragment.getDefaultErrorMessage()
                        : fragment.getErrorMessage("500");
                dialog.title = title;
                dialog.info = message;
                dialog.showDialog(fragment.getChildFragmentManager());
            }
        } catch (Exception e) {
            // swallow
        }
    }
}
