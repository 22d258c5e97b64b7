/*
 * Binds the home box screen's views into a HomeBoxFragment and later releases them. The
 * constructor looks up seven views in the given root and stores each in a fragment field, and
 * unbind clears the same fields. The constructor must run before the fragment touches these
 * fields, and unbind may run only once per binding.
 */
package com.seltevo.tv360.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class HomeBoxFragment_ViewBinding implements Unbinder {
  public HomeBoxFragment target;

  @UiThread
  public HomeBoxFragment_ViewBinding(HomeBoxFragment target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id, or a view of another type, makes ButterKnife
    // throw, so the layout must contain all seven views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxFragment target = this.target;
    // Clearing target before the fields makes a second unbind fail fast here instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.shimmerFrameLayout = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.progressBarLoadmore = null;
    target.mUpButton = null;
    target.btnRetry = null;
  }
}
