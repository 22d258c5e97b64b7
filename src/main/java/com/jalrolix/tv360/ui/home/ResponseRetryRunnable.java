/*
 * Runs the retry that BoxStatusCallback.onResponse posts for unexpected status codes. It calls
 * sendCslEnd again with the callback's stored session, account, msisdn and ended flag.
 */
package com.jalrolix.tv360.ui.home;

public final class ResponseRetryRunnable implements Runnable {
    public final BoxStatusCallback callback;

    public ResponseRetryRunnable(BoxStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.sendCslEnd(callback.sessionId, callback.account, callback.msisdn, callback.ended);
    }
}
