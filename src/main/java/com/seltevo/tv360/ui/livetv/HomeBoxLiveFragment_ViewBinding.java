/*
 * Butter Knife binding for HomeBoxLiveFragment: the constructor finds each view by id in the
 * inflated root and stores it in the fragment's matching field, and unbind clears those fields
 * again. The string argument names the field in the error raised when a required view is missing
 * or has another type.
 */
package com.seltevo.tv360.ui.livetv;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class HomeBoxLiveFragment_ViewBinding implements Unbinder {
  public HomeBoxLiveFragment target;

  @UiThread
  public HomeBoxLiveFragment_ViewBinding(HomeBoxLiveFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxLiveFragment target = this.target;
    // A second unbind throws because the first one cleared target; nulling the fields leaves the
    // fragment holding no view references after teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.progressBarLoadmore = null;
    target.mUpButton = null;
    target.noDataTv = null;
    target.btnRetry = null;
  }
}
