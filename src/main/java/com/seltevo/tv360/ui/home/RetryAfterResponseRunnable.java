/*
 * Posted five seconds after a response other than 200 or 426; it calls sendSessionEnd again with
 * the values stored in the callback.
 */
package com.seltevo.tv360.ui.home;

public final class RetryAfterResponseRunnable implements Runnable {
    public final RefreshTokenCallback callback;

    public RetryAfterResponseRunnable(RefreshTokenCallback refreshTokenCallback) {
        this.callback = refreshTokenCallback;
    }

    @Override
    public final void run() {
        RefreshTokenCallback refresh = callback;
        refresh.activity.sendSessionEnd(refresh.sessionId, refresh.key, refresh.token, refresh.isFinal);
    }
}
