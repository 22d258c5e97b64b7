/*
 * Binds seven views from a LiveRecommendFragment layout into the fragment's fields, and clears
 * them again later. The constructor looks up each view in source by resource id with
 * Utils.findRequiredViewAsType, which throws if the id is missing or the view has a different
 * type. unbind nulls the same seven fields and can run only once.
 */
package com.seltevo.tv360.ui.live_recommend;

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

public class LiveRecommendFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null here means the bindings have already been cleared.
   */
  public LiveRecommendFragment target;

  @UiThread
  public LiveRecommendFragment_ViewBinding(LiveRecommendFragment target, View source) {
    this.target = target;

    target.listChannels = Utils.findRequiredViewAsType(source, R.id.box_recycler_view, "field 'listChannels'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    LiveRecommendFragment target = this.target;
    // A second unbind call lands here and throws, so each binding instance can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the view fields means any later unbind call hits the guard above.
    this.target = null;

    target.listChannels = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.mUpButton = null;
    target.noDataTv = null;
    target.btnRetry = null;
    target.progressBarLoadmore = null;
  }
}
