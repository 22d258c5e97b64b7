/*
 * Reacts to an ad failure by falling back to the main content and then recording the error with
 * the owning AdsManager. When the owner's listener has a player with both a media source and an
 * ExoPlayer, the content source is prepared again, repositioned and set to play. The error code
 * and message are then passed to owner.logError whether or not playback resumed.
 */
package ads;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.layout.FrameMode;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import player.PlayerController;

public final class AdErrorHandler implements AdErrorEvent.AdErrorListener {
    public final FrameMode logLevel;
    public final AdsManager owner;

    public AdErrorHandler(FrameMode frameMode, AdsManager adsManager) {
        this.logLevel = frameMode;
        this.owner = adsManager;
    }

    @Override // com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener
    public final void onAdError(AdErrorEvent error) {
        String message;
        FrameMode logLevel = this.logLevel;
        AdsManager owner = this.owner;
        Intrinsics.checkNotNullParameter(logLevel, "$logLevel");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (logLevel == FrameMode.BODY) {
            Objects.toString(error.getError().getErrorCode());
            error.getError().getMessage();
        }
        AdsManager.AdsListener listener = owner.listener;
        if (listener != null) {
            // The listener must be a PlayerController.AdsListenerImpl; any other AdsListener
            // implementation makes this cast throw ClassCastException.
            PlayerController.AdsListenerImpl adsListenerImpl = (PlayerController.AdsListenerImpl) listener;
            BaseMediaSource baseMediaSource = adsListenerImpl.playerController.mediaSource;
            if (baseMediaSource != null) {
                PlayerController playerController = adsListenerImpl.playerController;
                ExoPlayer exoPlayer = playerController.exoPlayer;
                if (exoPlayer != null) {
                    // Preparing the player with the content source again puts the program back on
                    // the player in place of the ad.
                    exoPlayer.prepare(baseMediaSource);
                    PlayerController playerController2 = adsListenerImpl.playerController;
                    if (playerController2.boxType == Box.Type.LIVE) {
                        // Live content seeks only in catch-up mode, to the position
                        // HomeBoxActivity.instance reports for contentId2; other live content
                        // resumes without a seek.
                        if (playerController2.isCatchUp) {
                            long replayPosition = HomeBoxActivity.instance.getReplayPosition(playerController.contentId2);
                            playerController.exoPlayer.seekTo(replayPosition);
                        }
                    } else {
                        int retryDelay = playerController2.retryDelay;
                        if (retryDelay > 0) {
                            // retryDelay is taken as seconds and converted to the milliseconds
                            // seekTo expects, so 45 becomes 45000; zero or negative values leave
                            // the position alone.
                            playerController2.exoPlayer.seekTo(retryDelay * 1000L);
                        }
                    }
                    playerController.exoPlayer.setPlayWhenReady(true);
                }
            }
        }
        AdError adError = error.getError();
        String errorMessage = "AdErrorEvent";
        // A missing AdError or message falls back to the text "AdErrorEvent", and a missing
        // AdError to code 499, so logError always receives a code and a message.
        if (adError != null && (message = adError.getMessage()) != null) {
            errorMessage = message;
        }
        AdError adError2 = error.getError();
        owner.logError(adError2 != null ? adError2.getErrorCodeNumber() : 499, errorMessage);
    }
}
