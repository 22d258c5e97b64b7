/*
 * Refreshes picture-in-picture actions whenever the player layout reports an aspect-ratio change,
 * ignoring the ratios themselves. The API check runs first since isInPictureInPictureMode exists
 * only from Android N; outside that mode or without a top player view nothing happens, otherwise 2
 * is passed while playing and 1 when not.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.annotation.SuppressLint;
import android.os.Build;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class AlticastTopPlayerFragmentBase$AspectRatioPipListener implements AspectRatioFrameLayout.AspectRatioListener {
    @Override
    @SuppressLint({"ResourceType"})
    public final void onAspectRatioUpdated(
            final float targetAspectRatio, final float naturalAspectRatio, final boolean aspectRatioMismatch) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && HomeBoxActivity.instance.isInPictureInPictureMode() && MiniPlayManager.getInstance().topPlayer.playerView != null) {
            if (MiniPlayManager.getInstance().topPlayer.playerView.getPlayer().isPlaying()) {
                HomeBoxActivity.instance.updatePictureInPictureActions(2);
            }
            else {
                HomeBoxActivity.instance.updatePictureInPictureActions(1);
            }
        }
    }
}
