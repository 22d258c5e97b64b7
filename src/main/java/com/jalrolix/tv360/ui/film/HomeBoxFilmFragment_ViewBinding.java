/*
 * Butter Knife binding for HomeBoxFilmFragment. The constructor finds each of the eleven annotated
 * views by id in the inflated layout and assigns it to the matching fragment field. unbind nulls
 * the same eleven fields and drops the target, so it can run only once per binding.
 */
package com.jalrolix.tv360.ui.film;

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

public class HomeBoxFilmFragment_ViewBinding implements Unbinder {
  public HomeBoxFilmFragment target;

  @UiThread
  public HomeBoxFilmFragment_ViewBinding(HomeBoxFilmFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the view is missing or has
    // a different type, so the layout must contain every id below.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // This view is looked up with the Facebook library's progress_bar id rather than the app's own
    // R, so the layout must use that id.
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.tvGoToDownload = Utils.findRequiredViewAsType(source, R.id.tv_go_to_download, "field 'tvGoToDownload'", TextView.class);
    target.layoutGoToDownload = Utils.findRequiredViewAsType(source, R.id.layout_go_to_download, "field 'layoutGoToDownload'", LinearLayout.class);
    target.layoutDownloadLogin = Utils.findRequiredViewAsType(source, R.id.layout_go_download_login, "field 'layoutDownloadLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxFilmFragment target = this.target;
    // The target is cleared on the first call, so a second unbind fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views; the fragment must
    // not use these views after unbind.
    target.mRecyclerView = null;
    target.shimmerFrameLayout = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.progressBarLoadmore = null;
    target.noDataTv = null;
    target.btnRetry = null;
    target.mUpButton = null;
    target.tvGoToDownload = null;
    target.layoutGoToDownload = null;
    target.layoutDownloadLogin = null;
  }
}
