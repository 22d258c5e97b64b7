/*
 * Connects a HomeBoxFragment's view fields to views found by id in an inflated layout, and
 * detaches them again. The constructor does every lookup. unbind reverses them and clears the held
 * fragment first, so the binding can be undone only once.
 */
package com.jalrolix.tv360.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.facebook.shimmer.ShimmerFrameLayout;

public class HomeBoxFragment_ViewBinding implements Unbinder {
  public HomeBoxFragment target;

  @UiThread
  public HomeBoxFragment_ViewBinding(HomeBoxFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // This id comes from the com.facebook R class rather than the app's own R. The layout must
    // carry that id for this required lookup to succeed.
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.tvGoToDownload = Utils.findRequiredViewAsType(source, R.id.tv_go_to_download, "field 'tvGoToDownload'", TextView.class);
    target.layoutGoToDownload = Utils.findRequiredViewAsType(source, R.id.layout_go_to_download, "field 'layoutGoToDownload'", LinearLayout.class);
    target.layoutDownloadLogin = Utils.findRequiredViewAsType(source, R.id.layout_go_download_login, "field 'layoutDownloadLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind each binding at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment holds no view references after
    // unbinding.
    target.mRecyclerView = null;
    target.shimmerFrameLayout = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.progressBarLoadmore = null;
    target.mUpButton = null;
    target.btnRetry = null;
    target.tvGoToDownload = null;
    target.layoutGoToDownload = null;
    target.layoutDownloadLogin = null;
  }
}
