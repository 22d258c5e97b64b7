/*
 * Binds the home activity's layout to its fields and click handling. The constructor looks up each
 * required view by resource id in the source tree, casts it to the declared widget type and stores
 * it on the target. Three buttons also get debounced click listeners that forward to the
 * activity's onClick, and their views are kept in this binder so the listeners can be detached
 * later. unbind is meant to be called once after construction: it nulls every field the
 * constructor set on the target, removes the three listeners and drops the target, and a second
 * call throws.
 */
package com.seltevo.tv360.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import pl.droidsonroids.gif.GifImageView;

import tv.wiinvent.wiinventsdk.ui.games.GameView;
import tv.wiinvent.wiinventsdk.ui.welcomead.WelcomeAdView;

public class HomeBoxActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind nulls it first, which is how a repeated unbind
   * is detected.
   */
  public HomeBoxActivity target;

  /**
   * Holds the view whose click listener was set in the constructor, so unbind can remove that
   * listener. It is nulled afterwards.
   */
  public View editProfileView;

  public View cancelView;

  public View removeHistoryView;

  @UiThread
  public HomeBoxActivity_ViewBinding(final HomeBoxActivity target, View source) {
    this.target = target;

    // Reused local for the three click-bound views. Each is found once and then used both as a
    // field value and as a listener host.
    View view;
    target.mCommonContent_fr = Utils.findRequiredViewAsType(source, R.id.common_content_frame, "field 'mCommonContent_fr'", FrameLayout.class);
    target.notificationFrame = Utils.findRequiredViewAsType(source, R.id.notification_frame, "field 'notificationFrame'", FrameLayout.class);
    target.mContainerDraggable = Utils.findRequiredViewAsType(source, R.id.container_draggable, "field 'mContainerDraggable'", DraggablePanel.class);
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'mTopBarView'", LinearLayout.class);
    target.mLeftActionIv = Utils.findRequiredViewAsType(source, R.id.left_action_iv, "field 'mLeftActionIv'", ImageView.class);
    target.mSearchActionIv = Utils.findRequiredViewAsType(source, R.id.right_action_iv, "field 'mSearchActionIv'", ImageView.class);
    target.mAccountActionIv = Utils.findRequiredViewAsType(source, R.id.account_action_iv, "field 'mAccountActionIv'", ImageView.class);
    // Looked up only to require the view; the activity keeps no reference.
    Utils.findRequiredViewAsType(source, R.id.btnCastHome, "field 'btnCastHome'", MediaRouteButton.class);
    target.mNotificationAction = Utils.findRequiredViewAsType(source, R.id.notification_action, "field 'mNotificationAction'", RelativeLayout.class);
    target.layoutNotificationRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'layoutNotificationRipple'", LinearLayout.class);
    target.btnBuyPackage = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple_package, "field 'btnBuyPackage'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_nav_view, "field 'bottomNavigationView'", BottomNavigationView.class);
    // Kept as a plain View with no cast, so any widget type at this id satisfies the binding.
    target.alignBottomOfDraggable = Utils.findRequiredView(source, R.id.alignBottomOfDraggable, "field 'alignBottomOfDraggable'");
    // Looked up only to require the view; the activity keeps no reference.
    Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
    target.gotoHomeTv = Utils.findRequiredViewAsType(source, R.id.home_txt, "field 'gotoHomeTv'", TextView.class);
    target.watchNowTv = Utils.findRequiredViewAsType(source, R.id.watch_now_txt, "field 'watchNowTv'", TextView.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    target.imgBigBanner = Utils.findRequiredViewAsType(source, R.id.big_banner_img, "field 'imgBigBanner'", ImageView.class);
    target.bigBannerLayout = Utils.findRequiredViewAsType(source, R.id.layout_big_banner, "field 'bigBannerLayout'", RelativeLayout.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.badge_textView, "field 'tvBadge'", TextView.class);
    target.rightPlayerFrame = Utils.findRequiredViewAsType(source, R.id.right_player_frame, "field 'rightPlayerFrame'", FrameLayout.class);
    target.transparentFrame = Utils.findRequiredViewAsType(source, R.id.transparent_frame, "field 'transparentFrame'", FrameLayout.class);
    // The view is found as an untyped View and cast in a separate step because the same instance
    // also gets a listener. The description names both the field and onClick, so a missing-view
    // error covers both bindings.
    view = Utils.findRequiredView(source, R.id.btn_edit_profile, "field 'btnEditProfile' and method 'onClick'");
    target.btnEditProfile = Utils.castView(view, R.id.btn_edit_profile, "field 'btnEditProfile'", ImageView.class);
    editProfileView = view;
    // A debouncing listener ignores further clicks until its re-enable step runs on the next
    // main-loop pass, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The three buttons share one handler, so the activity has to tell them apart by the id of
        // v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_history, "field 'btnRemoveHistory' and method 'onClick'");
    target.btnRemoveHistory = Utils.castView(view, R.id.btn_remove_history, "field 'btnRemoveHistory'", ImageView.class);
    removeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up only to require the view; the activity keeps no reference.
    Utils.findRequiredViewAsType(source, R.id.game_view, "field 'gameView'", GameView.class);
    // The game view itself was only checked above; the activity holds its surrounding frame
    // instead.
    target.layoutGameView = Utils.findRequiredViewAsType(source, R.id.layout_game_view, "field 'layoutGameView'", FrameLayout.class);
    target.layoutParentHome = Utils.findRequiredViewAsType(source, R.id.layout_parent_home, "field 'layoutParentHome'", ConstraintLayout.class);
    target.imgCloseW = Utils.findRequiredViewAsType(source, R.id.iv_close_wiinvent, "field 'imgCloseW'", ImageView.class);
    target.imgCloseG = Utils.findRequiredViewAsType(source, R.id.iv_close_gameview_home, "field 'imgCloseG'", ImageView.class);
    target.layoutRippleWii = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple_wii, "field 'layoutRippleWii'", LinearLayout.class);
    target.imgGif = Utils.findRequiredViewAsType(source, R.id.giftImage, "field 'imgGif'", GifImageView.class);
    // Looked up only to require the view; the activity keeps no reference.
    Utils.findRequiredViewAsType(source, R.id.welcome_ad_view, "field 'welcomeAdView'", WelcomeAdView.class);
    target.layoutToolBar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolBar'", RelativeLayout.class);
    // Last binding. It must stay paired with a null assignment in unbind, or the field will
    // outlive the unbound layout.
    target.layoutPlay = Utils.findRequiredViewAsType(source, R.id.playsomthing, "field 'layoutPlay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxActivity target = this.target;
    // Calling unbind twice, or after the target was already cleared, throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binder no longer refers to the activity once unbinding
    // starts.
    this.target = null;

    // Nulls the fields in the same order the constructor set them, all 34 of them, so any later
    // access through the activity sees null rather than a view from the dropped layout. A field
    // added to the constructor needs a matching line here.
    target.mCommonContent_fr = null;
    target.notificationFrame = null;
    target.mContainerDraggable = null;
    target.mTopBarView = null;
    target.mLeftActionIv = null;
    target.mSearchActionIv = null;
    target.mAccountActionIv = null;
    target.mNotificationAction = null;
    target.layoutNotificationRipple = null;
    target.btnBuyPackage = null;
    target.toolbarTitle = null;
    target.toolbarBack = null;
    target.btnBack = null;
    target.bottomNavigationView = null;
    target.alignBottomOfDraggable = null;
    target.gotoHomeTv = null;
    target.watchNowTv = null;
    target.layoutButton = null;
    target.imgBigBanner = null;
    target.bigBannerLayout = null;
    target.tvBadge = null;
    target.rightPlayerFrame = null;
    target.transparentFrame = null;
    target.btnEditProfile = null;
    target.btnCancel = null;
    target.btnRemoveHistory = null;
    target.layoutGameView = null;
    target.layoutParentHome = null;
    target.imgCloseW = null;
    target.imgCloseG = null;
    target.layoutRippleWii = null;
    target.imgGif = null;
    target.layoutToolBar = null;
    target.layoutPlay = null;

    // Each anonymous listener captures target, so leaving it attached would keep the activity
    // reachable from its view. The field is nulled only after the listener is removed, because
    // removal needs the stored view.
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    removeHistoryView.setOnClickListener(null);
    removeHistoryView = null;
  }
}
