/*
 * Connects an AccountTabletFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it and stores it in the fragment's fields. It also attaches a debounced
 * listener to the four clickable views, and each listener forwards to the fragment's onClick.
 * unbind reverses all of this and can run only once per binding.
 */
package com.jalrolix.tv360.ui.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class AccountTabletFragment_ViewBinding implements Unbinder {
  public AccountTabletFragment target;

  /**
   * Clickable views are kept here as well as in the fragment's fields, so unbind can still detach
   * their listeners after it nulls those fields.
   */
  public View viewEditProfile;

  public View viewSmartDownload;

  public View viewCancel;

  public View viewSettingPolicy;

  @UiThread
  public AccountTabletFragment_ViewBinding(final AccountTabletFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from source. The description string
    // names the field, and the method if any, in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'btnBack'", ImageButton.class);
    // Views with a click handler are first looked up as plain View, so the same object receives
    // the listener, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_edit_profile, "field 'btnEditProfile' and method 'onClick'");
    target.btnEditProfile = Utils.castView(view, R.id.btn_edit_profile, "field 'btnEditProfile'", ImageView.class);
    viewEditProfile = view;
    view.setOnClickListener(new EditProfileClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_go_smart_download, "field 'btnGoToSmartDownload' and method 'onClick'");
    target.btnGoToSmartDownload = Utils.castView(view, R.id.btn_go_smart_download, "field 'btnGoToSmartDownload'", ImageView.class);
    viewSmartDownload = view;
    view.setOnClickListener(new SmartDownloadClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new CancelClickListener(target));
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_back, "field 'toolbarLayout'", RelativeLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go_to_setting_policy, "field 'btnGoToSettingPolicy' and method 'onClick'");
    target.btnGoToSettingPolicy = Utils.castView(view, R.id.btn_go_to_setting_policy, "field 'btnGoToSettingPolicy'", ImageView.class);
    viewSettingPolicy = view;
    view.setOnClickListener(new SettingPolicyClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    AccountTabletFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is copied to a local and cleared first, so the fragment's fields can still be nulled
    // through the local.
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.btnEditProfile = null;
    target.btnGoToSmartDownload = null;
    target.btnCancel = null;
    target.toolbarLayout = null;
    target.mainLayout = null;
    target.btnGoToSettingPolicy = null;

    // Removing the listeners drops their references to the fragment.
    viewEditProfile.setOnClickListener(null);
    viewEditProfile = null;
    viewSmartDownload.setOnClickListener(null);
    viewSmartDownload = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSettingPolicy.setOnClickListener(null);
    viewSettingPolicy = null;
  }
}
