/*
 * Handles the reply to a Retrofit call with an empty body, keyed by account. A 200 removes the
 * account's entry from activity.cacheMap, a 426 starts a token refresh when account and msisdn are
 * set, and a failure or any other code schedules a 5-second retry through the activity's
 * sendCslEnd while that entry is still present.
 */
package com.jalrolix.tv360.ui.home;

import android.os.Handler;

import com.jalrolix.tv360.network.ServiceBuilder;

import app.home.TokenResponseCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BoxStatusCallback implements Callback<Void> {
    /**
     * FailureRetryRunnable and ResponseRetryRunnable read these fields later, so a retry resends
     * exactly the values this callback was built with.
     */
    public final HomeBoxActivity activity;
    public final String account;
    public final String msisdn;
    public final String sessionId;
    public final boolean ended;

    public BoxStatusCallback(HomeBoxActivity activity, String account, String msisdn, String sessionId, boolean ended) {
        this.activity = activity;
        this.account = account;
        this.msisdn = msisdn;
        this.sessionId = sessionId;
        this.ended = ended;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // Retry later while the request is still pending
        if (activity.cacheMap.get(account) != null) {
            new Handler().postDelayed(new FailureRetryRunnable(this), 5000);
        }
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.code() == 200) {
            // Removing the entry ends the retry loop, because both retry branches require the
            // entry to still be in the map.
            activity.cacheMap.remove(account);
        } else if (response.code() == 426) {
            // 426: refresh the session token
            if (account != null && msisdn != null) {
                ServiceBuilder.getQnetService()
                        .refreshToken("csl/refresh", account, msisdn)
                        .enqueue(new TokenResponseCallback(activity, account, msisdn));
            }
        } else if (activity.cacheMap.get(account) != null) {
            new Handler().postDelayed(new ResponseRetryRunnable(this), 5000);
        }
    }
}
