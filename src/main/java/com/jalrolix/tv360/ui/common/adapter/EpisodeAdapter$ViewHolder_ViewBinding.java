/*
 * Connects the views of an item_episode row to the public fields of an EpisodeAdapter.ViewHolder
 * and later clears them. The constructor looks up each view by id inside the given source view and
 * stores it in the matching field. unbind nulls the same sixteen fields and drops the stored
 * target. Butterknife's lookup helpers throw when a required id is missing, naming the quoted
 * field in the message, so a layout without one of these ids fails at bind time instead of leaving
 * a null field.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class EpisodeAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    public EpisodeAdapter.ViewHolder target;

    @UiThread
    public EpisodeAdapter$ViewHolder_ViewBinding(EpisodeAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", RelativeLayout.class);
        target.rootItemEpisode = Utils.findRequiredViewAsType(source, R.id.root_item_episode, "field 'rootItemEpisode'", LinearLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'mImageView'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_episode_title_tv, "field 'mTitleTv'", TextView.class);
        target.mPartTv = Utils.findRequiredViewAsType(source, R.id.item_episode_part_tv, "field 'mPartTv'", TextView.class);
        target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
        target.imgDownload = Utils.findRequiredViewAsType(source, R.id.item_content_download, "field 'imgDownload'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.common_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.mCtnDownloadErr = Utils.findRequiredViewAsType(source, R.id.container_download_error, "field 'mCtnDownloadErr'", LinearLayout.class);
        target.ivDownloadError = Utils.findRequiredViewAsType(source, R.id.iv_icon_download, "field 'ivDownloadError'", ImageView.class);
        target.tvErrorDownload = Utils.findRequiredViewAsType(source, R.id.tv_text_error_download, "field 'tvErrorDownload'", TextView.class);
        target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progressDownload'", ProgressBar.class);
        // The untyped lookup is used because the field is declared as a plain View.
        target.progressDownloadWaittng = Utils.findRequiredView(source, R.id.progress_download_waitting, "field 'progressDownloadWaittng'");
        target.tvProgressDownload = Utils.findRequiredViewAsType(source, R.id.tv_progress_download, "field 'tvProgressDownload'", TextView.class);
        target.mCtnDownloadSelected = Utils.findRequiredViewAsType(source, R.id.container_download_selected, "field 'mCtnDownloadSelected'", LinearLayout.class);
        target.mCtnDownloaded = Utils.findRequiredViewAsType(source, R.id.container_downloaded, "field 'mCtnDownloaded'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        EpisodeAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer points at the holder.
        this.target = null;

        // Nulling each field drops the holder's references to the row views.
        target.itemLayoutRipple = null;
        target.rootItemEpisode = null;
        target.mImageView = null;
        target.mTitleTv = null;
        target.mPartTv = null;
        target.mDurationTv = null;
        target.imgDownload = null;
        target.progressBar = null;
        target.mCtnDownloadErr = null;
        target.ivDownloadError = null;
        target.tvErrorDownload = null;
        target.progressDownload = null;
        target.progressDownloadWaittng = null;
        target.tvProgressDownload = null;
        target.mCtnDownloadSelected = null;
        target.mCtnDownloaded = null;
    }
}
