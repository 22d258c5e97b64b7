/*
 * Binds the views of an AlticastTopPlayerFragmentBase layout into the fragment's fields and wires
 * three debounced click listeners, then undoes all of it in unbind. The constructor runs once on
 * the UI thread with the inflated root, and unbind runs once afterwards. The three instance View
 * fields keep the clicked views so unbind can remove their listeners. Every lookup but one is
 * required, so the layout must contain those ids or binding throws.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import tv.wiinvent.wiinventsdk.ui.OverlayView;

public class AlticastTopPlayerFragmentBase_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  public AlticastTopPlayerFragmentBase target;

  /**
   * The play-cover image, kept so unbind can remove its click listener.
   */
  public View playCoverView;

  /**
   * The reload image shown with the content-not-found text, kept so unbind can remove its
   * listener.
   */
  public View reloadView;

  /**
   * The ripple container. It has no fragment field and is held only so its listener can be
   * cleared.
   */
  public View coverContainerView;

  @UiThread
  public AlticastTopPlayerFragmentBase_ViewBinding(final AlticastTopPlayerFragmentBase target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has another type.
    target.layoutVideoBig = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutVideoBig'", RelativeLayout.class);
    target.mVideoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'mVideoFrame'", AspectRatioFrameLayout.class);
    // This is the only optional lookup. mPlayerRootView is null when the layout has no
    // player_root, so fragment code must check it before use.
    target.mPlayerRootView = Utils.findOptionalViewAsType(source, R.id.player_root, "field 'mPlayerRootView'", ViewGroup.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", PlayerView.class);
    target.mOverlayView = Utils.findRequiredViewAsType(source, R.id.wisdk_overlay_view, "field 'mOverlayView'", OverlayView.class);
    target.mPlayerViewSpherical = Utils.findRequiredViewAsType(source, R.id.player_view_spherical, "field 'mPlayerViewSpherical'", PlayerView.class);
    target.mAutoNextView = Utils.findRequiredViewAsType(source, R.id.auto_next, "field 'mAutoNextView'", RelativeLayout.class);
    target.mCoverNotLoginIv = Utils.findRequiredViewAsType(source, R.id.detail_cover_non_play_iv, "field 'mCoverNotLoginIv'", ImageView.class);
    target.mCoverNotLoginRl = Utils.findRequiredViewAsType(source, R.id.detail_cover_non_play_rl, "field 'mCoverNotLoginRl'", ConstraintLayout.class);
    // Only checks that the view exists; the result is not stored.
    Utils.findRequiredViewAsType(source, R.id.textCoverContainer, "field 'layoutTextCoverNotLoginRl'", RelativeLayout.class);
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tvCover, "field 'tvCover'", TextView.class);
    target.layoutPlayCoverContainerNotLoginRl = Utils.findRequiredViewAsType(source, R.id.playCoverContainer, "field 'layoutPlayCoverContainerNotLoginRl'", RelativeLayout.class);
    target.mCoverReloadRl = Utils.findRequiredViewAsType(source, R.id.detail_cover_reload_non_play_rl, "field 'mCoverReloadRl'", ConstraintLayout.class);
    target.mCastNotLoginIv = Utils.findRequiredViewAsType(source, R.id.detail_cover_cast_non_play_iv, "field 'mCastNotLoginIv'", ImageView.class);
    target.mCastNotLoginRl = Utils.findRequiredViewAsType(source, R.id.detail_cover_cast_non_play_rl, "field 'mCastNotLoginRl'", ConstraintLayout.class);
    target.tvCast = Utils.findRequiredViewAsType(source, R.id.tvCast, "field 'tvCast'", TextView.class);
    target.mCoverReloadIv = Utils.findRequiredViewAsType(source, R.id.detail_cover_reload_non_play_iv, "field 'mCoverReloadIv'", ImageView.class);
    // Views that also get a listener are fetched untyped first. The same View can then be stored
    // here, cast into the fragment field and given its listener.
    view = Utils.findRequiredView(source, R.id.ivPlayCover, "field 'ivPlayCover' and method 'onPlayerCoverClicked'");
    target.ivPlayCover = Utils.castView(view, R.id.ivPlayCover, "field 'ivPlayCover'", ImageView.class);
    playCoverView = view;
    view.setOnClickListener(new PlayerCoverClickListener(target));
    // Only checks that the view exists; the result is not stored.
    Utils.findRequiredViewAsType(source, R.id.list_espisodes_fullscreen_rv, "field 'mEpisodesRv'", RecyclerView.class);
    target.tvContentNotFound = Utils.findRequiredViewAsType(source, R.id.content_not_found, "field 'tvContentNotFound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_reload_content_not_found, "field 'ivReloadContentNotFound' and method 'onReloadClicked'");
    target.ivReloadContentNotFound = Utils.castView(view, R.id.img_reload_content_not_found, "field 'ivReloadContentNotFound'", ImageView.class);
    reloadView = view;
    view.setOnClickListener(new ReloadClickListener(target));
    target.progressbarCircular = Utils.findRequiredViewAsType(source, R.id.progress_bar_circular, "field 'progressbarCircular'", ProgressBar.class);
    // item_layout_ripple is bound only for its click, which calls onPlayerCoverContainerClicked.
    view = Utils.findRequiredView(source, R.id.item_layout_ripple, "method 'onPlayerCoverContainerClicked'");
    coverContainerView = view;
    view.setOnClickListener(new CoverContainerClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    AlticastTopPlayerFragmentBase target = this.target;
    // A second unbind fails here rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.layoutVideoBig = null;
    target.mVideoFrame = null;
    target.mPlayerRootView = null;
    target.mPlayerView = null;
    target.mOverlayView = null;
    target.mPlayerViewSpherical = null;
    target.mAutoNextView = null;
    target.mCoverNotLoginIv = null;
    target.mCoverNotLoginRl = null;
    target.tvCover = null;
    target.layoutPlayCoverContainerNotLoginRl = null;
    target.mCoverReloadRl = null;
    target.mCastNotLoginIv = null;
    target.mCastNotLoginRl = null;
    target.tvCast = null;
    target.mCoverReloadIv = null;
    target.ivPlayCover = null;
    target.tvContentNotFound = null;
    target.ivReloadContentNotFound = null;
    target.progressbarCircular = null;

    // Removing the listeners stops the retained views from holding listener objects that reference
    // the fragment. The view references are dropped after that.
    playCoverView.setOnClickListener(null);
    playCoverView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    coverContainerView.setOnClickListener(null);
    coverContainerView = null;
  }
}
