/*
 * Connects a HomeBoxActivity to its inflated layout. The constructor looks up each required view
 * by resource ID, checks its type and stores it in the matching activity field. It also attaches
 * debouncing click listeners to five buttons, and all five forward to the activity's onClick. The
 * object keeps the target and those five views so unbind can later null every assigned field and
 * detach the listeners. Construction must come first, and unbind may run only once, since a second
 * call throws IllegalStateException.
 */
package com.jalrolix.tv360.ui.home;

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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import pl.droidsonroids.gif.GifImageView;

import tv.wiinvent.wiinventsdk.ui.games.GameView;

public class HomeBoxActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; a null value marks bindings that were already
   * released.
   */
  public HomeBoxActivity target;

  /**
   * These are the five views that received click listeners, kept only so unbind can remove those
   * listeners.
   */
  public View editProfileView;
  public View smartDownloadView;
  public View cancelView;
  public View removeHistoryView;
  public View settingPolicyView;

  /**
   * Marked to run on the UI thread, where the view lookups and listener changes are made.
   */
  @UiThread
  public HomeBoxActivity_ViewBinding(HomeBoxActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same instance both fills the typed field and gets the
    // listener.
    View view;
    Utils.findRequiredViewAsType(source, R.id.common_content_frame, "field 'mCommonContent_fr'", FrameLayout.class);
    target.notificationFrame = Utils.findRequiredViewAsType(source, R.id.notification_frame, "field 'notificationFrame'", FrameLayout.class);
    target.mContainerDraggable = Utils.findRequiredViewAsType(source, R.id.container_draggable, "field 'mContainerDraggable'", DraggablePanel.class);
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'mTopBarView'", LinearLayout.class);
    target.mLeftActionIv = Utils.findRequiredViewAsType(source, R.id.left_action_iv, "field 'mLeftActionIv'", ImageView.class);
    target.mSearchActionIv = Utils.findRequiredViewAsType(source, R.id.right_action_iv, "field 'mSearchActionIv'", ImageView.class);
    target.mAccountActionIv = Utils.findRequiredViewAsType(source, R.id.account_action_iv, "field 'mAccountActionIv'", ImageView.class);
    target.mNotificationAction = Utils.findRequiredViewAsType(source, R.id.notification_action, "field 'mNotificationAction'", RelativeLayout.class);
    target.layoutNotificationRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'layoutNotificationRipple'", LinearLayout.class);
    target.btnBuyPackage = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple_package, "field 'btnBuyPackage'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_nav_view, "field 'bottomNavigationView'", BottomNavigationView.class);
    Utils.findRequiredView(source, R.id.alignBottomOfDraggable, "field 'alignBottomOfDraggable'");
    Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
    target.gotoHomeTv = Utils.findRequiredViewAsType(source, R.id.home_txt, "field 'gotoHomeTv'", TextView.class);
    target.watchNowTv = Utils.findRequiredViewAsType(source, R.id.watch_now_txt, "field 'watchNowTv'", TextView.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    target.imgBigBanner = Utils.findRequiredViewAsType(source, R.id.big_banner_img, "field 'imgBigBanner'", ImageView.class);
    target.bigBannerLayout = Utils.findRequiredViewAsType(source, R.id.layout_big_banner, "field 'bigBannerLayout'", RelativeLayout.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.badge_textView, "field 'tvBadge'", TextView.class);
    target.rightPlayerFrame = Utils.findRequiredViewAsType(source, R.id.right_player_frame, "field 'rightPlayerFrame'", FrameLayout.class);
    target.transparentFrame = Utils.findRequiredViewAsType(source, R.id.transparent_frame, "field 'transparentFrame'", FrameLayout.class);
    // findRequiredView followed by castView separates the lookup from the type check. The untyped
    // View is kept for setOnClickListener and the cast ImageView goes into the field. The
    // description mentions the onClick method because this view also triggers it.
    view = Utils.findRequiredView(source, R.id.btn_edit_profile, "field 'btnEditProfile' and method 'onClick'");
    target.btnEditProfile = Utils.castView(view, R.id.btn_edit_profile, "field 'btnEditProfile'", ImageView.class);
    editProfileView = view;
    // The listener holds the activity, and unbind clears this listener to release that reference
    // through the view.
    view.setOnClickListener(new EditProfileClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_go_smart_download, "field 'btnGoToSmartDownload' and method 'onClick'");
    target.btnGoToSmartDownload = Utils.castView(view, R.id.btn_go_smart_download, "field 'btnGoToSmartDownload'", ImageView.class);
    smartDownloadView = view;
    // Same pattern as the edit-profile button. Every listener type forwards to the same
    // target.onClick, so that method receives the clicked view to act on.
    view.setOnClickListener(new SmartDownloadClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_remove_history, "field 'btnRemoveHistory' and method 'onClick'");
    target.btnRemoveHistory = Utils.castView(view, R.id.btn_remove_history, "field 'btnRemoveHistory'", ImageView.class);
    removeHistoryView = view;
    view.setOnClickListener(new RemoveHistoryClickListener(target));
    Utils.findRequiredViewAsType(source, R.id.game_view, "field 'gameView'", GameView.class);
    target.layoutGameView = Utils.findRequiredViewAsType(source, R.id.layout_game_view, "field 'layoutGameView'", FrameLayout.class);
    target.layoutParentHome = Utils.findRequiredViewAsType(source, R.id.layout_parent_home, "field 'layoutParentHome'", ConstraintLayout.class);
    target.imgCloseW = Utils.findRequiredViewAsType(source, R.id.iv_close_wiinvent, "field 'imgCloseW'", ImageView.class);
    target.imgCloseG = Utils.findRequiredViewAsType(source, R.id.iv_close_gameview_home, "field 'imgCloseG'", ImageView.class);
    target.layoutRippleWii = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple_wii, "field 'layoutRippleWii'", LinearLayout.class);
    target.imgGif = Utils.findRequiredViewAsType(source, R.id.giftImage, "field 'imgGif'", GifImageView.class);
    target.layoutToolBar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go_to_setting_policy, "field 'btnGoToSettingPolicy' and method 'onClick'");
    target.btnGoToSettingPolicy = Utils.castView(view, R.id.btn_go_to_setting_policy, "field 'btnGoToSettingPolicy'", ImageView.class);
    settingPolicyView = view;
    // This is the fifth and last listener, and its view is stored in settingPolicyView so unbind
    // can detach it.
    view.setOnClickListener(new SettingPolicyClickListener(target));
    target.layoutC2C = Utils.findRequiredViewAsType(source, R.id.layout_c2c_homebox, "field 'layoutC2C'", FrameLayout.class);
    target.layoutPlay = Utils.findRequiredViewAsType(source, R.id.playsomthing, "field 'layoutPlay'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding unbind must call this implementation, or the activity fields and click
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and nulling the field first makes a second unbind call fail at
    // the null check instead of repeating the work.
    HomeBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each activity field assigned in the constructor, so the activity holds no views after
    // unbinding.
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
    target.gotoHomeTv = null;
    target.watchNowTv = null;
    target.layoutButton = null;
    target.imgBigBanner = null;
    target.bigBannerLayout = null;
    target.tvBadge = null;
    target.rightPlayerFrame = null;
    target.transparentFrame = null;
    target.btnEditProfile = null;
    target.btnGoToSmartDownload = null;
    target.btnCancel = null;
    target.btnRemoveHistory = null;
    target.layoutGameView = null;
    target.layoutParentHome = null;
    target.imgCloseW = null;
    target.imgCloseG = null;
    target.layoutRippleWii = null;
    target.imgGif = null;
    target.layoutToolBar = null;
    target.btnGoToSettingPolicy = null;
    target.layoutC2C = null;
    target.layoutPlay = null;

    // Detaching the listeners breaks each view's link back to the activity through its listener.
    // Without this, a view that outlives the activity would keep the activity reachable in memory.
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    smartDownloadView.setOnClickListener(null);
    smartDownloadView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    removeHistoryView.setOnClickListener(null);
    removeHistoryView = null;
    settingPolicyView.setOnClickListener(null);
    settingPolicyView = null;
  }
}
