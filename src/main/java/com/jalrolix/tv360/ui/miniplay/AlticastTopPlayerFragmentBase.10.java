package com.jalrolix.tv360.ui.miniplay;

import app.base.BaseActivity;
import com.github.pedrovgs.DraggableListener;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoSize;
import com.jalrolix.tv360.ui.dialog.PackageBuyPartDialog;
import app.miniplay.callbacks.BasePresenterFragment;
import player.MediaController;
import player.PlayerController;
import contract.payment.PurchasePresenterContract;

/*
 * Base fragment for the mini player. The video and volume analytics
 * callbacks below forward each event to the default handlers of the
 * analytics listener.
 */
public abstract class AlticastTopPlayerFragmentBase<TPresenter extends PurchasePresenterContract, TActivity extends BaseActivity> extends BasePresenterFragment<TPresenter, TActivity> implements DraggableListener, PackageBuyPartDialog.PurchaseListener, AnalyticsListener,
        PlayerController.SettingsListener, MediaController.ItemViewClickListener , PlayerController.ControlsListener {
    
    /**
     * Public and null until assigned.
     */
    public String contentType;
    /**
     * Defaults to 200 ms and is public, so it can be changed per instance.
     */
    public int retryDelayMs = 200;

    /**
     * Declared final, so subclasses cannot replace these video and volume callbacks. Any change in
     * how they are handled has to be made here and applies to every subclass.
     */
    @Override
    public final void onVideoEnabled(EventTime eventTime,
                               DecoderCounters decoderCounters) {

        AnalyticsListener.super.onVideoEnabled(eventTime, decoderCounters);
    }

    @Override
    public final void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs,
                                             int frameCount) {

        AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount);
    }

    @Override
    public final void onVideoInputFormatChanged(EventTime eventTime, Format format) {

        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format);
    }

    /**
     * Each overload forwards only to the default with its own signature, so neither overload calls
     * the other.
     */
    @Override
    public final void onVideoInputFormatChanged(
            EventTime eventTime, Format format,
            DecoderReuseEvaluation decoderReuseEvaluation) {

        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }

    /**
     * The width/height form and the VideoSize form below are forwarded separately in the same way.
     */
    @Override
    public final void onVideoSizeChanged(
            EventTime eventTime,
            int width,
            int height,
            int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public final void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, videoSize);
    }

    @Override
    public final void onVolumeChanged(EventTime eventTime, float volume) {
        AnalyticsListener.super.onVolumeChanged(eventTime, volume);
    }

}
