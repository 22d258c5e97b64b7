/*
 * Connects an account screen fragment to the views of its inflated layout and routes their clicks
 * to it. The constructor looks up each view by id in the source view, stores the typed ones in the
 * fragment's fields, and gives the clickable ones a debouncing listener that forwards the clicked
 * view to the fragment's single onClick method. Each view that gets a listener is also kept in a
 * field of this object. The views and fields stay bound until unbind runs once; it clears the
 * fragment's fields, detaches every listener it registered and marks the binding as released.
 */
package com.seltevo.tv360.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are live; unbind reads it to detect a second call and then
   * sets it to null.
   */
  public AccountFragment target;

  /**
   * Each view field below holds a view that got a click listener, so unbind can remove the
   * listener later. For views the fragment keeps no field for, this is the only reference.
   */
  public View viewTvLogin;

  public View viewIcCollapPackage;

  public View viewIcCollapUserInfo;

  public View viewIcCollapSetting;

  public View viewChangePasswordLayout;

  public View viewDevicesManagerLayout;

  public View viewLogoutLayout;

  public View viewLangLayout;

  public View viewReferGroupLayout;

  public View viewConnectSmartTvLayout;

  public View viewPackageLayout;

  public View viewGiftLayout;

  public View viewHistoryGroupLayout;

  public View viewLikeGroupLayout;

  public View viewWatchLateGroupLayout;

  public View viewDrmInfoLayout;

  public View viewSupportLayout;

  public View viewTermsGroupLayout;

  public View viewPolicyGroupLayout;

  public View viewIcAccountActive;

  public View viewPackageLayoutClick;

  public View viewUserLayoutClick;

  public View viewSettingLayoutClick;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it in one step, failing with an error that names the field if the
    // view is absent or not a RecyclerView.
    target.listSubRv = Utils.findRequiredViewAsType(source, R.id.list_sub_rv, "field 'listSubRv'", RecyclerView.class);
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.account_type, "field 'tvAccountType'", TextView.class);
    // The quoted description is used only in the failure message. It names both the field and the
    // click method so a missing view can be traced to either use.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    // Kept before the listener is attached so that unbind can reach the same view instance.
    viewTvLogin = view;
    // The library's debouncing listener drops a click that arrives before a previous click's
    // re-enable step has run on the main thread. That guard is shared by all such listeners, so a
    // quick tap on a second row can also be ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is passed on, which is the only way the one shared handler can
        // tell the many rows and icons apart.
        target.onClick(v);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_collap_package, "field 'imgCollapPackage' and method 'onClick'");
    target.imgCollapPackage = Utils.castView(view, R.id.ic_collap_package, "field 'imgCollapPackage'", ImageView.class);
    viewIcCollapPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_collap_user_info, "field 'imgCollapUserInfo' and method 'onClick'");
    target.imgCollapUserInfo = Utils.castView(view, R.id.ic_collap_user_info, "field 'imgCollapUserInfo'", ImageView.class);
    viewIcCollapUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_collap_setting, "field 'imgCollapSetting' and method 'onClick'");
    target.imgCollapSetting = Utils.castView(view, R.id.ic_collap_setting, "field 'imgCollapSetting'", ImageView.class);
    viewIcCollapSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_layout, "field 'changePasswordLayout' and method 'onClick'");
    // The fragment keeps no reference to this view; only its type is checked.
    Utils.castView(view, R.id.change_password_layout, "field 'changePasswordLayout'", RelativeLayout.class);
    viewChangePasswordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.devices_manager_layout, "field 'devicesManagerLayout' and method 'onClick'");
    Utils.castView(view, R.id.devices_manager_layout, "field 'devicesManagerLayout'", RelativeLayout.class);
    viewDevicesManagerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three group layouts get no listener here; the fragment only receives references to
    // them.
    target.settingSubLayout = Utils.findRequiredViewAsType(source, R.id.setting_group_layout_2, "field 'settingSubLayout'", LinearLayout.class);
    target.userSubLayout = Utils.findRequiredViewAsType(source, R.id.user_group_layout_2, "field 'userSubLayout'", LinearLayout.class);
    target.packageSubLayout = Utils.findRequiredViewAsType(source, R.id.package_group_layout_2, "field 'packageSubLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.logout_layout, "field 'logoutLayout' and method 'onClick'");
    target.logoutLayout = Utils.castView(view, R.id.logout_layout, "field 'logoutLayout'", RelativeLayout.class);
    viewLogoutLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_layout, "field 'langLayout' and method 'onClick'");
    target.langLayout = Utils.castView(view, R.id.lang_layout, "field 'langLayout'", RelativeLayout.class);
    viewLangLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The result is discarded. The call still makes the layout fail fast if no ConstraintLayout
    // with this id is present.
    Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountLayout'", ConstraintLayout.class);
    // The switch is bound with no listener here, so unbind only clears the fragment's field for
    // it.
    target.switchRemind = Utils.findRequiredViewAsType(source, R.id.setting_switch_remind, "field 'switchRemind'", SwitchCompat.class);
    target.tvTimeRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind_stop, "field 'tvTimeRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refer_tv360_group_layout, "field 'layoutRefer' and method 'onClick'");
    target.layoutRefer = Utils.castView(view, R.id.refer_tv360_group_layout, "field 'layoutRefer'", RelativeLayout.class);
    viewReferGroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description mentions only the method, because from here on each view gets a click
    // listener but no fragment field.
    view = Utils.findRequiredView(source, R.id.connect_smarttv_layout, "method 'onClick'");
    viewConnectSmartTvLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both this view and the package click view further down forward to the same onClick, so the
    // handler receives different view objects for them.
    view = Utils.findRequiredView(source, R.id.package_layout, "method 'onClick'");
    viewPackageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_layout, "method 'onClick'");
    viewGiftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_group_layout, "method 'onClick'");
    viewHistoryGroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_group_layout, "method 'onClick'");
    viewLikeGroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_late_group_layout, "method 'onClick'");
    viewWatchLateGroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drm_info_layout, "method 'onClick'");
    viewDrmInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.support_layout, "method 'onClick'");
    viewSupportLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_group_layout, "method 'onClick'");
    viewTermsGroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_group_layout, "method 'onClick'");
    viewPolicyGroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This icon is bound only for clicks, unlike the collapse icons above, which the fragment also
    // keeps as fields.
    view = Utils.findRequiredView(source, R.id.ic_account_active, "method 'onClick'");
    viewIcAccountActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This click target and the two that follow are separate views from the collapse icons bound
    // earlier. Clicks on either reach the same handler with different views.
    view = Utils.findRequiredView(source, R.id.package_layout_click, "method 'onClick'");
    viewPackageLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_layout_click, "method 'onClick'");
    viewUserLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_layout_click, "method 'onClick'");
    viewSettingLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    AccountFragment target = this.target;
    // A second call finds target already null and throws, so a double release is caught instead of
    // being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // Nulls every fragment field the constructor filled, in the same order. Code in the fragment
    // that runs after unbind will see null for these views.
    target.listSubRv = null;
    target.tvAccountType = null;
    target.tvLogin = null;
    target.tvVersion = null;
    target.tvCall = null;
    target.imgCollapPackage = null;
    target.imgCollapUserInfo = null;
    target.imgCollapSetting = null;
    target.settingSubLayout = null;
    target.userSubLayout = null;
    target.packageSubLayout = null;
    target.logoutLayout = null;
    target.langLayout = null;
    target.switchRemind = null;
    target.tvTimeRemind = null;
    target.layoutRefer = null;

    // Removing the listener stops clicks that are still queued on this view from reaching a
    // fragment whose views are gone. Each field is then set to null so this object no longer holds
    // the view.
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewIcCollapPackage.setOnClickListener(null);
    viewIcCollapPackage = null;
    viewIcCollapUserInfo.setOnClickListener(null);
    viewIcCollapUserInfo = null;
    viewIcCollapSetting.setOnClickListener(null);
    viewIcCollapSetting = null;
    viewChangePasswordLayout.setOnClickListener(null);
    viewChangePasswordLayout = null;
    viewDevicesManagerLayout.setOnClickListener(null);
    viewDevicesManagerLayout = null;
    viewLogoutLayout.setOnClickListener(null);
    viewLogoutLayout = null;
    viewLangLayout.setOnClickListener(null);
    viewLangLayout = null;
    viewReferGroupLayout.setOnClickListener(null);
    viewReferGroupLayout = null;
    viewConnectSmartTvLayout.setOnClickListener(null);
    viewConnectSmartTvLayout = null;
    viewPackageLayout.setOnClickListener(null);
    viewPackageLayout = null;
    viewGiftLayout.setOnClickListener(null);
    viewGiftLayout = null;
    viewHistoryGroupLayout.setOnClickListener(null);
    viewHistoryGroupLayout = null;
    viewLikeGroupLayout.setOnClickListener(null);
    viewLikeGroupLayout = null;
    viewWatchLateGroupLayout.setOnClickListener(null);
    viewWatchLateGroupLayout = null;
    viewDrmInfoLayout.setOnClickListener(null);
    viewDrmInfoLayout = null;
    viewSupportLayout.setOnClickListener(null);
    viewSupportLayout = null;
    viewTermsGroupLayout.setOnClickListener(null);
    viewTermsGroupLayout = null;
    viewPolicyGroupLayout.setOnClickListener(null);
    viewPolicyGroupLayout = null;
    viewIcAccountActive.setOnClickListener(null);
    viewIcAccountActive = null;
    viewPackageLayoutClick.setOnClickListener(null);
    viewPackageLayoutClick = null;
    viewUserLayoutClick.setOnClickListener(null);
    viewUserLayoutClick = null;
    // The last of the stored views, which leaves this object with no references to the layout or
    // the fragment.
    viewSettingLayoutClick.setOnClickListener(null);
    viewSettingLayoutClick = null;
  }
}
