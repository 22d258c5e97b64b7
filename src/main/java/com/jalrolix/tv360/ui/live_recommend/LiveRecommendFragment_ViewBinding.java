/*
 * Binds the views of a live-recommend fragment's layout onto that fragment's fields, and releases
 * them again. The constructor looks up each view by resource id under the given root and stores it
 * on the target. unbind nulls those same fields. The constructor must run first, and unbind works
 * only once per binding.
 */
package com.jalrolix.tv360.ui.live_recommend;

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
  public LiveRecommendFragment target;

  @UiThread
  public LiveRecommendFragment_ViewBinding(LiveRecommendFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws, naming the field, if the id is absent or the view has
    // another type. A layout that drops any of these ids therefore fails here, when the binding is
    // created.
    target.listChannels = Utils.findRequiredViewAsType(source, R.id.box_recycler_view, "field 'listChannels'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // This id comes from the Facebook library's resource class, not the app's, so the layout must
    // use that library id for its progress bar.
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    LiveRecommendFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the fragment before clearing fields, so nothing here
    // keeps the fragment alive.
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
