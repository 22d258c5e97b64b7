/*
 * Wires the history screen's list, refresh layout, loading bars, empty-state text, retry button
 * and up button into a HomeBoxHistoryFragment, and clears them on unbind. Each lookup throws if
 * its id is absent or the view has another class. unbind fails when called twice because the
 * target is nulled first.
 */
package com.jalrolix.tv360.ui.history;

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

public class HomeBoxHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  public HomeBoxHistoryFragment target;

  @UiThread
  public HomeBoxHistoryFragment_ViewBinding(HomeBoxHistoryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // This progress bar id comes from another library's R class rather than the app's own R, so
    // the layout has to carry that id.
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // only checked for presence, the fragment keeps no field for it
    Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Six fields are cleared. The load-more bar checked above has no field to clear.
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.noDataTv = null;
    target.btnRetry = null;
    target.mUpButton = null;
  }
}
