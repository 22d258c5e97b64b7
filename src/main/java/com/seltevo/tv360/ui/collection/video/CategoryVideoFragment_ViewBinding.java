/*
 * Looks up the eight views CategoryVideoFragment uses by id and assigns them to its public fields;
 * unbind sets the same eight fields to null. Each lookup goes through Butter Knife's Utils and
 * throws IllegalStateException when the view is missing or has another type.
 */
package com.seltevo.tv360.ui.collection.video;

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

public class CategoryVideoFragment_ViewBinding implements Unbinder {
  public CategoryVideoFragment target;

  /**
   * Runs on the UI thread against the inflated root; once it returns, all eight fields are
   * non-null.
   */
  @UiThread
  public CategoryVideoFragment_ViewBinding(CategoryVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
  }

  /**
   * The binding's own target reference is cleared first, so a second unbind throws instead of
   * clearing again. Afterwards the fragment's view fields are null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    CategoryVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.shimmerFrameLayout = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.progressBarLoadmore = null;
    target.btnRetry = null;
    target.mUpButton = null;
    target.noDataTv = null;
  }
}
