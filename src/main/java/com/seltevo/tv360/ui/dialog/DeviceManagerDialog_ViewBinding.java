/*
 * Binds the five views of DeviceManagerDialog. The constructor finds each required view by id in
 * the source and stores it in the dialog's public field, and unbind nulls those fields and drops
 * the dialog. It mirrors the dialog's @BindView fields, so an id or type change in one must be
 * made in the other.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class DeviceManagerDialog_ViewBinding implements Unbinder {
  public DeviceManagerDialog target;

  @UiThread
  public DeviceManagerDialog_ViewBinding(DeviceManagerDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.mListDevicesrv = Utils.findRequiredViewAsType(source, R.id.list_devices_rv, "field 'mListDevicesrv'", RecyclerView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'tvLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    DeviceManagerDialog target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.tvSelectAll = null;
    target.mListDevicesrv = null;
    target.imgClose = null;
    target.tvLogout = null;
  }
}
