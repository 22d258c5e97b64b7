/*
 * Stand-in for ExoPlayer's IMA extension 2.14.2 (com.google.android.exoplayer2.ext.ima), which no
 * registry serves, written for this app from its callers. A plain stand-in for an ad service: the
 * ads loader that AdsMediaSource asks for ads answers, for every ad tag, that there are no ad
 * breaks, so the content plays on its own. No ad tag is requested and no ad display container is
 * made (getAdDisplayContainer answers null, as an ads loader does while no ad tag is loaded).
 */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {

        public Builder(Context context) {
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader();
        }
    }

    @Nullable
    private Player player;

    private ImaAdsLoader() {
    }

    @Nullable
    public AdDisplayContainer getAdDisplayContainer() {
        return null;
    }

    @Override
    public void setPlayer(@Nullable Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
    }

    /**
     * The content types are ignored here, while ExoPlayer's ImaAdsLoader keeps them for the ads it
     * requests.
     */
    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    /**
     * Does nothing in this stub, unlike ExoPlayer's ImaAdsLoader, which marks the failed ad as in
     * error.
     */
    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }
}
