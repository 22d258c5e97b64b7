/*
 * Posted with a one-second delay from LoginFragment.onLoginSuccess; marks the home activity's
 * downloads for retry, then resumes them all.
 */
package com.jalrolix.tv360.ui.login;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.analytics.DownloadUtils;

public final class PostLoginRunnable implements Runnable {
    @Override
    public final void run() {
        DownloadUtils.markDownloadsForRetry(HomeBoxActivity.instance);
        DownloadUtils.resumeDownloadAll(HomeBoxActivity.instance);
    }
}
