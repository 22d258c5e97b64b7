/*
 * Binds the account screen's inflated layout to an AccountFragment. The constructor looks up each
 * view by resource id under the given root and writes the typed result into the fragment's fields.
 * Every clickable view gets a debounced listener that forwards to the fragment's single
 * onClick(View), and it is also kept in a field here so that unbind can detach it later.
 * Construction has to run on the UI thread once the layout exists, and it fails fast: a missing id
 * or a view of the wrong class throws. unbind can succeed only once, and a second call throws.
 */
package com.jalrolix.tv360.ui.account;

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

/**
 * Until unbind runs, holding this object keeps strong references to the fragment and to each
 * clickable view.
 */
public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until unbind. unbind tests it for null to reject a
   * repeated call.
   */
  public AccountFragment target;

  /**
   * Each view* field stores a view whose listener this binder installed, so unbind can remove that
   * listener later. Views that only fill fragment fields have no entry here.
   */
  public View viewTvLogin;

  public View viewIcCollapPackage;

  public View viewIcCollapUserInfo;

  public View viewIcCollapSetting;

  public View viewIcSupportSetting;

  public View viewChangePasswordLayout;

  public View viewDevicesManagerLayout;

  public View viewLogoutLayout;

  public View viewLangLayout;

  public View viewIntroUrlLayout;

  public View viewReferTv360GroupLayout;

  public View viewDownloadGroupLayout;

  public View viewDataManagerGroupLayout;

  public View viewConnectSmarttvLayout;

  public View viewPackageLayout;

  public View viewGiftLayout;

  public View viewHistoryGroupLayout;

  public View viewLikeGroupLayout;

  public View viewWatchLateGroupLayout;

  public View viewDrmInfoLayout;

  public View viewQualityOptionLayout;

  public View viewSupportLayout;

  public View viewTermsGroupLayout;

  public View viewPolicyGroupLayout;

  public View viewBuyRetailLayout;

  public View viewIcAccountActive;

  public View viewPackageLayoutClick;

  public View viewUserLayoutClick;

  public View viewSettingLayoutClick;

  public View viewSupportLayoutClick;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    // This is a reused scratch variable. Each block finds the view once, casts that same instance
    // for the fragment field, and attaches the listener to it.
    View view;
    target.listSubRv = Utils.findRequiredViewAsType(source, R.id.list_sub_rv, "field 'listSubRv'", RecyclerView.class);
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.account_type, "field 'tvAccountType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    // The anonymous listener captures target, so the view references the fragment until unbind
    // clears the listener. ButterKnife's DebouncingOnClickListener shares one enabled flag across
    // all its instances. It runs doClick for a click and ignores any further debounced click until
    // the main thread processes the queued re-enable, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler passes the clicked view unchanged, so onClick has to tell the sources
        // apart by the view's id.
        target.onClick(v);
      }
    });
    // Views without listeners are fetched and cast in one step. No view* field is kept for them
    // because there is nothing to detach.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
    // This icon fills a fragment field and is also a click source. The next three blocks follow
    // the same pattern.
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
    view = Utils.findRequiredView(source, R.id.ic_support_setting, "field 'imgSupportSetting' and method 'onClick'");
    target.imgSupportSetting = Utils.castView(view, R.id.ic_support_setting, "field 'imgSupportSetting'", ImageView.class);
    viewIcSupportSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_layout, "field 'changePasswordLayout' and method 'onClick'");
    // Type-checked only; the fragment keeps no field for this view.
    Utils.castView(view, R.id.change_password_layout, "field 'changePasswordLayout'", RelativeLayout.class);
    viewChangePasswordLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // As with change_password_layout, the cast result is dropped. The id still has to resolve to a
    // RelativeLayout, or the constructor throws.
    view = Utils.findRequiredView(source, R.id.devices_manager_layout, "field 'devicesManagerLayout' and method 'onClick'");
    Utils.castView(view, R.id.devices_manager_layout, "field 'devicesManagerLayout'", RelativeLayout.class);
    viewDevicesManagerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field names do not mirror the ids, for example setting_group_layout_3 fills
    // supportSubLayout. Follow the id when editing the layout.
    target.settingSubLayout = Utils.findRequiredViewAsType(source, R.id.setting_group_layout_2, "field 'settingSubLayout'", LinearLayout.class);
    target.supportSubLayout = Utils.findRequiredViewAsType(source, R.id.setting_group_layout_3, "field 'supportSubLayout'", LinearLayout.class);
    target.userSubLayout = Utils.findRequiredViewAsType(source, R.id.user_group_layout_2, "field 'userSubLayout'", LinearLayout.class);
    target.packageSubLayout = Utils.findRequiredViewAsType(source, R.id.package_group_layout_2, "field 'packageSubLayout'", LinearLayout.class);
    // logout_layout feeds both the logoutLayout field and the shared onClick, so onClick can also
    // reach this view through the field.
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
    view = Utils.findRequiredView(source, R.id.intro_url_layout, "field 'introUrlLayout' and method 'onClick'");
    target.introUrlLayout = Utils.castView(view, R.id.intro_url_layout, "field 'introUrlLayout'", RelativeLayout.class);
    viewIntroUrlLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The result is discarded. The lookup still requires account_layout to exist as a
    // ConstraintLayout, or binding throws.
    Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountLayout'", ConstraintLayout.class);
    // The switches and the PIP container get fields only. This binder attaches no click or change
    // listener to them.
    target.switchRemind = Utils.findRequiredViewAsType(source, R.id.setting_switch_remind, "field 'switchRemind'", SwitchCompat.class);
    target.switchScreenOff = Utils.findRequiredViewAsType(source, R.id.setting_switch_screen_off, "field 'switchScreenOff'", SwitchCompat.class);
    target.layoutPip = Utils.findRequiredViewAsType(source, R.id.pip_off_group_layout, "field 'layoutPip'", RelativeLayout.class);
    target.switchPipOff = Utils.findRequiredViewAsType(source, R.id.setting_switch_pip_off, "field 'switchPipOff'", SwitchCompat.class);
    target.tvTimeRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind_stop, "field 'tvTimeRemind'", TextView.class);
    // This is a presence check like account_layout: the RelativeLayout is required, but nothing
    // stores it.
    Utils.findRequiredViewAsType(source, R.id.screen_off_group_layout, "field 'layoutScreenOff'", RelativeLayout.class);
    // Here the field name differs from the id: refer_tv360_group_layout fills layoutRefer.
    view = Utils.findRequiredView(source, R.id.refer_tv360_group_layout, "field 'layoutRefer' and method 'onClick'");
    target.layoutRefer = Utils.castView(view, R.id.refer_tv360_group_layout, "field 'layoutRefer'", RelativeLayout.class);
    viewReferTv360GroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_group_layout, "field 'layoutDownloadGroup' and method 'onClick'");
    target.layoutDownloadGroup = Utils.castView(view, R.id.download_group_layout, "field 'layoutDownloadGroup'", RelativeLayout.class);
    viewDownloadGroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_manager_group_layout, "field 'layoutDataManagerGroup' and method 'onClick'");
    target.layoutDataManagerGroup = Utils.castView(view, R.id.data_manager_group_layout, "field 'layoutDataManagerGroup'", RelativeLayout.class);
    viewDataManagerGroupLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are click-only. The fragment gets no field, and the error text names
    // only the method.
    view = Utils.findRequiredView(source, R.id.connect_smarttv_layout, "method 'onClick'");
    viewConnectSmarttvLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // package_layout and package_layout_click are distinct ids, and each gets its own listener and
    // view* field.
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
    // Like the other click-only rows, this view is reachable by the fragment only as the v
    // argument of onClick.
    view = Utils.findRequiredView(source, R.id.drm_info_layout, "method 'onClick'");
    viewDrmInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quality_option_layout, "method 'onClick'");
    viewQualityOptionLayout = view;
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
    view = Utils.findRequiredView(source, R.id.buy_retail_layout, "method 'onClick'");
    viewBuyRetailLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ic_account_active is a click-only icon, unlike the ic_collap_* icons above, which also fill
    // fragment fields.
    view = Utils.findRequiredView(source, R.id.ic_account_active, "method 'onClick'");
    viewIcAccountActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The *_layout_click views are separate from the ic_collap_* icons bound earlier. Both kinds
    // route to the same onClick, so that method sees two possible ids per section.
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
    // This is the last lookup. An exception here leaves every earlier listener attached while the
    // constructor never completes.
    view = Utils.findRequiredView(source, R.id.support_layout_click, "method 'onClick'");
    viewSupportLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * unbind clears target first, then the fragment fields, then the listeners. final stops
   * subclasses from replacing this order.
   */
  @Override
  @CallSuper
  public final void unbind() {
    AccountFragment target = this.target;
    // Once this check passes, the view* fields are still set, because only this method nulls them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a second call fails at the check above instead of
    // dereferencing view* fields that are already null.
    this.target = null;

    // Only fragment fields assigned in the constructor are nulled. Views whose cast result was
    // dropped have no fragment field to clear.
    target.listSubRv = null;
    target.tvAccountType = null;
    target.tvLogin = null;
    target.tvVersion = null;
    target.tvCall = null;
    target.imgCollapPackage = null;
    target.imgCollapUserInfo = null;
    target.imgCollapSetting = null;
    target.imgSupportSetting = null;
    target.settingSubLayout = null;
    target.supportSubLayout = null;
    target.userSubLayout = null;
    target.packageSubLayout = null;
    target.logoutLayout = null;
    target.langLayout = null;
    target.introUrlLayout = null;
    target.switchRemind = null;
    target.switchScreenOff = null;
    target.layoutPip = null;
    target.switchPipOff = null;
    target.tvTimeRemind = null;
    target.layoutRefer = null;
    target.layoutDownloadGroup = null;
    // These are the last of the fragment fields. Any field added to the constructor needs a
    // matching line in this group.
    target.layoutDataManagerGroup = null;

    // Removing the listener drops the captured reference to the fragment, so a view kept alive
    // elsewhere no longer retains it. Nulling the field then lets this binder release the view as
    // well.
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewIcCollapPackage.setOnClickListener(null);
    viewIcCollapPackage = null;
    viewIcCollapUserInfo.setOnClickListener(null);
    viewIcCollapUserInfo = null;
    viewIcCollapSetting.setOnClickListener(null);
    viewIcCollapSetting = null;
    viewIcSupportSetting.setOnClickListener(null);
    viewIcSupportSetting = null;
    viewChangePasswordLayout.setOnClickListener(null);
    viewChangePasswordLayout = null;
    viewDevicesManagerLayout.setOnClickListener(null);
    viewDevicesManagerLayout = null;
    viewLogoutLayout.setOnClickListener(null);
    viewLogoutLayout = null;
    viewLangLayout.setOnClickListener(null);
    viewLangLayout = null;
    viewIntroUrlLayout.setOnClickListener(null);
    viewIntroUrlLayout = null;
    viewReferTv360GroupLayout.setOnClickListener(null);
    viewReferTv360GroupLayout = null;
    viewDownloadGroupLayout.setOnClickListener(null);
    viewDownloadGroupLayout = null;
    viewDataManagerGroupLayout.setOnClickListener(null);
    viewDataManagerGroupLayout = null;
    viewConnectSmarttvLayout.setOnClickListener(null);
    viewConnectSmarttvLayout = null;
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
    viewQualityOptionLayout.setOnClickListener(null);
    viewQualityOptionLayout = null;
    viewSupportLayout.setOnClickListener(null);
    viewSupportLayout = null;
    viewTermsGroupLayout.setOnClickListener(null);
    viewTermsGroupLayout = null;
    viewPolicyGroupLayout.setOnClickListener(null);
    viewPolicyGroupLayout = null;
    viewBuyRetailLayout.setOnClickListener(null);
    viewBuyRetailLayout = null;
    viewIcAccountActive.setOnClickListener(null);
    viewIcAccountActive = null;
    viewPackageLayoutClick.setOnClickListener(null);
    viewPackageLayoutClick = null;
    viewUserLayoutClick.setOnClickListener(null);
    viewUserLayoutClick = null;
    viewSettingLayoutClick.setOnClickListener(null);
    viewSettingLayoutClick = null;
    // This is the last listener and field pair. Every view given a listener in the constructor
    // needs such a pair here, or its listener and the captured fragment outlive unbind.
    viewSupportLayoutClick.setOnClickListener(null);
    viewSupportLayoutClick = null;
  }
}
