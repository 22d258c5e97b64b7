/*
 * Posted five seconds after a network failure; it calls sendSessionEnd again with the session id,
 * key, token and final flag stored in the callback.
 */
package com.seltevo.tv360.ui.home;

public final class RetryAfterFailureRunnable implements Runnable {
    public final RefreshTokenCallback callback;

    public RetryAfterFailureRunnable(RefreshTokenCallback refreshTokenCallback) {
        this.callback = refreshTokenCallback;
    }

    @Override
    public final void run() {
        RefreshTokenCallback refresh = callback;
        refresh.activity.sendSessionEnd(refresh.sessionId, refresh.key, refresh.token, refresh.isFinal);
    }
}
