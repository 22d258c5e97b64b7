/*
 * Connects SettingFragment to its inflated layout. The constructor looks up each annotated view by
 * id under the given root and stores it in the fragment's field, and unbind reverses this by
 * dropping every reference.
 */
package com.seltevo.tv360.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // Each lookup expects a view with this id and type; the quoted field name identifies the field
    // in the error when the lookup fails.
    target.changePasswordLayout = Utils.findRequiredViewAsType(source, R.id.add_change_password_setting, "field 'changePasswordLayout'", RelativeLayout.class);
    target.rtlDrmInfo = Utils.findRequiredViewAsType(source, R.id.rtlDrmInfo, "field 'rtlDrmInfo'", RelativeLayout.class);
    target.devicesManagerLayout = Utils.findRequiredViewAsType(source, R.id.devices_manager_setting, "field 'devicesManagerLayout'", RelativeLayout.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_input_phone, "field 'mPhoneTv'", TextView.class);
    target.addPhoneLayout = Utils.findRequiredViewAsType(source, R.id.add_phonenumber_setting, "field 'addPhoneLayout'", RelativeLayout.class);
    target.logoutLayout = Utils.findRequiredViewAsType(source, R.id.logout_setting, "field 'logoutLayout'", RelativeLayout.class);
    target.switchRemind = Utils.findRequiredViewAsType(source, R.id.setting_switch_remind, "field 'switchRemind'", SwitchCompat.class);
    target.tvTimeRemind = Utils.findRequiredViewAsType(source, R.id.tv_time_remind, "field 'tvTimeRemind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every view field is null, so fragment code that touches a view afterwards
    // throws a NullPointerException.
    target.changePasswordLayout = null;
    target.rtlDrmInfo = null;
    target.devicesManagerLayout = null;
    target.mPhoneTv = null;
    target.addPhoneLayout = null;
    target.logoutLayout = null;
    target.switchRemind = null;
    target.tvTimeRemind = null;
  }
}
