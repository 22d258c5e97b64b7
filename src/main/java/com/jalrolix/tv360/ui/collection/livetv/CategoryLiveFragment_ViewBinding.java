/*
 * Binds CategoryLiveFragment's seven view fields from a root view and clears them again. The
 * constructor looks up each id with ButterKnife's findRequiredViewAsType, which throws with the
 * quoted field name when a view is missing or of the wrong type. unbind sets the same fields back
 * to null and may run only once per binding.
 */
package com.jalrolix.tv360.ui.collection.livetv;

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

public class CategoryLiveFragment_ViewBinding implements Unbinder {
  public CategoryLiveFragment target;

  @UiThread
  public CategoryLiveFragment_ViewBinding(CategoryLiveFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    CategoryLiveFragment target = this.target;
    // A second unbind finds target already null and throws, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling fields releases the fragment from this binding.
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
