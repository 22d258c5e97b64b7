/*
 * Binds ListFilmRetailFragment's view fields to the layout it inflates, then releases them. Each
 * view is found by id in `source` and cast to the expected class through ButterKnife's
 * Utils.findRequiredViewAsType. That lookup throws if the layout lacks the id or holds another
 * type, so a layout change that drops a view fails at bind time, not later. unbind nulls every
 * field it set, so a fragment must stop using these views once it has been unbound.
 */
package com.jalrolix.tv360.ui.retail.list_film_retail;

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

public class ListFilmRetailFragment_ViewBinding implements Unbinder {
  public ListFilmRetailFragment target;

  @UiThread
  public ListFilmRetailFragment_ViewBinding(ListFilmRetailFragment target, View source) {
    this.target = target;

    // The list view uses the id box_recycler_view, unlike the home screen's
    // box_recycler_view_home.
    target.listVideos = Utils.findRequiredViewAsType(source, R.id.box_recycler_view, "field 'listVideos'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    // The load-more progress bar is required here, so the layout must contain
    // progress_bar_loadmore or binding throws.
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    ListFilmRetailFragment target = this.target;
    // Guards against a double unbind: after the first call `target` is null and any further call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listVideos = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.mUpButton = null;
    target.noDataTv = null;
    target.btnRetry = null;
    target.progressBarLoadmore = null;
  }
}
