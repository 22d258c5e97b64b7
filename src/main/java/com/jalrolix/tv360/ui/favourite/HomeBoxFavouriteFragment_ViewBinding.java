/*
 * Finds the fragment's list, refresh layout, progress bar, no-data text, retry button and up
 * button in its root view, stores them on the fragment and clears them on unbind. Each lookup
 * throws when its id is absent or has the wrong type, so the layout must provide every one,
 * including a load-more progress bar that is looked up but not kept.
 */
package com.jalrolix.tv360.ui.favourite;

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

public class HomeBoxFavouriteFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; unbind sets this to null.
   */
  public HomeBoxFavouriteFragment target;

  @UiThread
  public HomeBoxFavouriteFragment_ViewBinding(HomeBoxFavouriteFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // This progress bar id comes from the com.facebook R class, not from the app's own R.
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxFavouriteFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.noDataTv = null;
    target.btnRetry = null;
    target.mUpButton = null;
  }
}
