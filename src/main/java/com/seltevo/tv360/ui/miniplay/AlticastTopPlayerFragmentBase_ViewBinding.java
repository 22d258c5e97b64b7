/*
 * Binds the player fragment's views from an inflated layout and attaches click handlers. The
 * constructor looks up each view by id, writes it into a fragment field, and attaches debounced
 * listeners to the play cover, the reload image and the ripple container. Utils' required lookups
 * throw when a view is missing or has the wrong type. unbind nulls every field the constructor set
 * and detaches those three listeners. It may run only once per binding, because a second call
 * finds the fragment already cleared and throws.
 */
package com.seltevo.tv360.ui.miniplay;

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
     * Set by the constructor and nulled by unbind; a null value means this binding has already
     * been cleared.
     */
    public AlticastTopPlayerFragmentBase fragment;
    /**
     * Kept only so that unbind can remove the click listener set on this view.
     */
    public View playCoverView;
    public View reloadContentView;
    public View containerRippleView;

    @UiThread
    public AlticastTopPlayerFragmentBase_ViewBinding(AlticastTopPlayerFragmentBase fragment, View view) {
        this.fragment = fragment;
        fragment.mVideoFrame = Utils.findRequiredViewAsType(view, R.id.video_frame, "field 'mVideoFrame'", AspectRatioFrameLayout.class);
        // This is the only optional lookup: if the layout has no player_root, the field becomes
        // null instead of failing.
        fragment.mPlayerRootView = Utils.findOptionalViewAsType(view, R.id.player_root, "field 'mPlayerRootView'", ViewGroup.class);
        fragment.mPlayerView = Utils.findRequiredViewAsType(view, R.id.player_view, "field 'mPlayerView'", PlayerView.class);
        // Looked up only to make sure the view exists; it is not kept on the fragment.
        Utils.findRequiredViewAsType(view, R.id.wisdk_overlay_view, "field 'mOverlayView'", OverlayView.class);
        fragment.mPlayerViewSpherical = Utils.findRequiredViewAsType(view, R.id.player_view_spherical, "field 'mPlayerViewSpherical'", PlayerView.class);
        fragment.mAutoNextView = Utils.findRequiredViewAsType(view, R.id.auto_next, "field 'mAutoNextView'", RelativeLayout.class);
        fragment.mCoverNotLoginIv = Utils.findRequiredViewAsType(view, R.id.detail_cover_non_play_iv, "field 'mCoverNotLoginIv'", ImageView.class);
        fragment.mCoverNotLoginRl = Utils.findRequiredViewAsType(view, R.id.detail_cover_non_play_rl, "field 'mCoverNotLoginRl'", ConstraintLayout.class);
        fragment.mCoverReloadRl = Utils.findRequiredViewAsType(view, R.id.detail_cover_reload_non_play_rl, "field 'mCoverReloadRl'", ConstraintLayout.class);
        fragment.mCoverReloadIv = Utils.findRequiredViewAsType(view, R.id.detail_cover_reload_non_play_iv, "field 'mCoverReloadIv'", ImageView.class);

        // A single lookup serves both the field and the click handler, so the error text names
        // both of them.
        View view_cover = Utils.findRequiredView(
                    view, R.id.ivPlayCover, "field 'ivPlayCover' and method 'onPlayerCoverClicked'");
        // castView checks that the view just found is an ImageView and reports the field name if
        // it is not.
        fragment.ivPlayCover = Utils.castView(view_cover, R.id.ivPlayCover, "field 'ivPlayCover'", ImageView.class);
        playCoverView = view_cover;
        playCoverView.setOnClickListener(new AlticastTopPlayerFragmentBase_ViewBinding$PlayerCoverClickListener(fragment));

        // Looked up only to make sure the view exists; it is not kept on the fragment.
        Utils.findRequiredViewAsType(view, R.id.list_espisodes_fullscreen_rv, "field 'mEpisodesRv'", RecyclerView.class);
        fragment.tvContentNotFound = Utils.findRequiredViewAsType(view, R.id.content_not_found, "field 'tvContentNotFound'", TextView.class);

        View view_reload = Utils.findRequiredView(
                    view, R.id.img_reload_content_not_found, "field 'ivReloadContentNotFound' and method 'onReloadClicked'");
        fragment.ivReloadContentNotFound = Utils.castView(view_reload, R.id.img_reload_content_not_found, "field 'ivReloadContentNotFound'", ImageView.class);
        reloadContentView = view_reload;
        reloadContentView.setOnClickListener(new AlticastTopPlayerFragmentBase_ViewBinding$ReloadClickListener(fragment));

        fragment.progressbarCircular = Utils.findRequiredViewAsType(view, R.id.progress_bar_circular, "field 'progressbarCircular'", ProgressBar.class);

        // This view is bound only for its click handler; no fragment field receives it.
        View view_container = Utils.findRequiredView(view, R.id.item_layout_ripple, "method 'onPlayerCoverContainerClicked'");
        containerRippleView = view_container;

        containerRippleView.setOnClickListener(new AlticastTopPlayerFragmentBase_ViewBinding$ContainerClickListener(fragment));
    }

    @Override
    @CallSuper
    public final void unbind() {
        // Copying to a local lets the fragment's fields still be nulled after this.fragment is
        // cleared, so a repeat call is detected by the throw below.
        AlticastTopPlayerFragmentBase fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.mVideoFrame = null;
        fragment.mPlayerRootView = null;
        fragment.mPlayerView = null;
        fragment.mPlayerViewSpherical = null;
        fragment.mAutoNextView = null;
        fragment.mCoverNotLoginIv = null;
        fragment.mCoverNotLoginRl = null;
        fragment.mCoverReloadRl = null;
        fragment.mCoverReloadIv = null;
        fragment.ivPlayCover = null;
        fragment.tvContentNotFound = null;
        fragment.ivReloadContentNotFound = null;
        fragment.progressbarCircular = null;

        // Removing the listeners drops their references to the fragment, since each listener holds
        // one.
        playCoverView.setOnClickListener(null);
        playCoverView = null;
        reloadContentView.setOnClickListener(null);
        reloadContentView = null;
        containerRippleView.setOnClickListener(null);
        containerRippleView = null;
    }
}
