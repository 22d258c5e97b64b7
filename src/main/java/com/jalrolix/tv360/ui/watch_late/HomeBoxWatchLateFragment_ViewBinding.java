/*
 * Connects the fragment's list, refresh, progress, empty-state, retry and scroll-up views to
 * fields on the fragment, and later releases them. The constructor finds each view by id under the
 * source view, checks its type and writes it to the target. unbind nulls those fields and the
 * target, so it can run only once.
 */
package com.jalrolix.tv360.ui.watch_late;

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

public class HomeBoxWatchLateFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null after unbind.
   */
  public HomeBoxWatchLateFragment target;

  @UiThread
  public HomeBoxWatchLateFragment_ViewBinding(HomeBoxWatchLateFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or names a view of another type, so
    // every field is non-null once construction finishes.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBoxWatchLateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeat call fail on the check above rather than redo the
    // work.
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.progressBarLoadmore = null;
    target.noDataTv = null;
    target.btnRetry = null;
    target.mUpButton = null;
  }
}
