/*
 * Binds the views of DevicesManagerFragment. The constructor looks up eight required views in the
 * source layout by id and stores each in the matching public field of the target. unbind nulls
 * those same fields and drops the target so the views can be released, and it may run only once
 * per binding.
 */
package com.seltevo.tv360.ui.devices_manager;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class DevicesManagerFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value is what marks the binding as already cleared.
   */
  public DevicesManagerFragment target;

  @UiThread
  public DevicesManagerFragment_ViewBinding(DevicesManagerFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view is not of the given class, so the layout must contain all eight views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.headerListDevicesLayout = Utils.findRequiredViewAsType(source, R.id.view_list_device, "field 'headerListDevicesLayout'", LinearLayout.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.mListDevicesrv = Utils.findRequiredViewAsType(source, R.id.list_devices_rv, "field 'mListDevicesrv'", RecyclerView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'tvLogout'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    DevicesManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind call throw instead of nulling
    // the fields again.
    this.target = null;

    target.refreshLayout = null;
    target.progressBar = null;
    target.noDataTv = null;
    target.headerListDevicesLayout = null;
    target.tvSelectAll = null;
    target.mListDevicesrv = null;
    target.tvLogout = null;
    target.btnRetry = null;
  }
}
