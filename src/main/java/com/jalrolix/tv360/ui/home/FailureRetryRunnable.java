/*
 * Runs the delayed retry that BoxStatusCallback.onFailure schedules. It calls sendCslEnd again
 * with the callback's stored session, account, msisdn and ended values.
 */
package com.jalrolix.tv360.ui.home;

public final class FailureRetryRunnable implements Runnable {
    public final BoxStatusCallback callback;

    public FailureRetryRunnable(BoxStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.sendCslEnd(callback.sessionId, callback.account, callback.msisdn, callback.ended);
    }
}
