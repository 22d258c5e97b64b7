/*
 * Butter Knife binder for DevicesInfoAdapter.ViewHolder. The constructor fills the holder's five
 * view fields from the row view; unbind nulls them and drops the holder.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class DevicesInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DevicesInfoAdapter.ViewHolder target;

  @UiThread
  public DevicesInfoAdapter$ViewHolder_ViewBinding(DevicesInfoAdapter.ViewHolder target, View source) {
    // Stored so unbind can reach the same holder later.
    this.target = target;

    // Each lookup fails if its id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.deviceImg = Utils.findRequiredViewAsType(source, R.id.img_device_type, "field 'deviceImg'", ImageView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'deviceName'", TextView.class);
    target.deviceTime = Utils.findRequiredViewAsType(source, R.id.device_time_tv, "field 'deviceTime'", TextView.class);
    target.deviceCheckImg = Utils.findRequiredViewAsType(source, R.id.img_device_check, "field 'deviceCheckImg'", ImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesInfoAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceImg = null;
    target.deviceName = null;
    target.deviceTime = null;
    target.deviceCheckImg = null;
    target.layoutRoot = null;
  }
}
