/*
 * Looks up each of the fragment's eight bound views by ID in the given root view and assigns them
 * to its public fields, then nulls those fields again on unbind. The fields are therefore only
 * valid between construction and unbind.
 */
package com.jalrolix.tv360.ui.video;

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
import com.facebook.shimmer.ShimmerFrameLayout;

public class HomeBoxVideoFragment_ViewBinding implements Unbinder {
  public HomeBoxVideoFragment target;

  @UiThread
  public HomeBoxVideoFragment_ViewBinding(HomeBoxVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // This ID comes from the com.facebook R class, not from the app's own R.
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBoxVideoFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view hierarchy once unbind runs.
    target.mRecyclerView = null;
    target.shimmerFrameLayout = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.progressBarLoadmore = null;
    target.noDataTv = null;
    target.btnRetry = null;
    target.mUpButton = null;
  }
}
