/*
 * Copies eight views from the devices-manager fragment's inflated layout into the fragment's
 * fields, and clears them again when unbound. The constructor keeps the fragment as its target,
 * then looks up each view by id; a missing view or one of the wrong type makes the lookup fail
 * with an error naming the field. unbind() may run only once per binding, because the first call
 * drops the target and any later call throws.
 */
package com.jalrolix.tv360.ui.devices_manager;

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
  public DevicesManagerFragment target;

  @UiThread
  public DevicesManagerFragment_ViewBinding(DevicesManagerFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout,
        "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The progress bar id comes from a library's resource class rather than the app's own R, so
    // the inflated layout must hold a view with that id.
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar,
        "field 'progressBar'", ProgressBar.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent,
        "field 'noDataTv'", TextView.class);
    target.headerListDevicesLayout = Utils.findRequiredViewAsType(source, R.id.view_list_device,
        "field 'headerListDevicesLayout'", LinearLayout.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all,
        "field 'tvSelectAll'", TextView.class);
    target.mListDevicesrv = Utils.findRequiredViewAsType(source, R.id.list_devices_rv,
        "field 'mListDevicesrv'", RecyclerView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'tvLogout'",
        TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry,
        "field 'btnRetry'", Button.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    // Reading the target into a local and nulling the field before clearing the views makes a
    // second unbind() see null and throw.
    DevicesManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
