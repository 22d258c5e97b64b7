/*
 * Binds the list fragment's views by id. The constructor stores the target and looks up each of
 * its seven views, and findRequiredViewAsType throws if a view is absent or has the wrong type.
 * unbind nulls the same fields along with the stored target.
 */
package com.jalrolix.tv360.ui.list_video;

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

public class ListVideoFragment_ViewBinding implements Unbinder {
  public ListVideoFragment target;

  @UiThread
  public ListVideoFragment_ViewBinding(ListVideoFragment target, View source) {
    this.target = target;

    target.listVideosRv = Utils.findRequiredViewAsType(source, R.id.box_recycler_view, "field 'listVideosRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    ListVideoFragment target = this.target;
    // The stored target doubles as the bound flag: clearing it before the fields makes a repeated
    // unbind throw instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listVideosRv = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.mUpButton = null;
    target.noDataTv = null;
    target.btnRetry = null;
    target.progressBarLoadmore = null;
  }
}
