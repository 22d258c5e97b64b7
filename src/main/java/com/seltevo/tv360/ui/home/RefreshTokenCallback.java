/*
 * Handles the reply to a Void request tracked by key in the activity's extraParams. Status 200
 * removes the key, status 426 starts a token refresh, and any other status or a network failure
 * calls sendSessionEnd again after five seconds. Retries happen only while the key is still in
 * extraParams, so removing the key ends the loop.
 */
package com.seltevo.tv360.ui.home;

import android.os.Handler;

import com.seltevo.tv360.network.ServiceBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import auth.TokenRefreshCallback;

public final class RefreshTokenCallback implements Callback<Void> {
    public final HomeBoxActivity activity;

    public final String key;

    /**
     * Key, token, session id and final flag are stored so that a retry resends the same values.
     */
    public final String token;
    public final String sessionId;
    public final boolean isFinal;

    public RefreshTokenCallback(HomeBoxActivity homeBoxActivity, String key, String token, String sessionId, boolean isFinal) {
        this.activity = homeBoxActivity;
        this.key = key;
        this.token = token;
        this.sessionId = sessionId;
        this.isFinal = isFinal;
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable throwable) {
        String currentKey = this.key;
        if (activity.extraParams.get(currentKey) != null) {
            new Handler().postDelayed(new RetryAfterFailureRunnable(this), 5000L);
        }
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
        if (response.code() == 200) {
            activity.extraParams.remove(this.key);
        } else if (response.code() == 426) {
            String currentKey = this.key;
            if (currentKey != null) {
                String currentToken = this.token;
                if (currentToken != null) {
                    HomeBoxActivity homeBoxActivity = this.activity;
                    // The refresh needs both key and token to be non-null; otherwise a 426 ends
                    // handling with no retry.
                    ServiceBuilder.getQnetService().refreshToken("csl/refresh", currentKey, currentToken).enqueue(new TokenRefreshCallback(homeBoxActivity, currentKey, currentToken));
                }
            }
        } else if (activity.extraParams.get(this.key) != null) {
            new Handler().postDelayed(new RetryAfterResponseRunnable(this), 5000L);
        }
    }
}
