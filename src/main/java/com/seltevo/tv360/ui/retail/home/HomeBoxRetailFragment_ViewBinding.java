/*
 * Butter Knife binding for HomeBoxRetailFragment. The constructor finds six required views by id
 * and writes them into the fragment's fields, and unbind nulls those six fields. The constructor
 * is marked for the UI thread. A null target marks that unbind has already run, so a second call
 * throws.
 */
package com.seltevo.tv360.ui.retail.home;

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

public class HomeBoxRetailFragment_ViewBinding implements Unbinder {
  public HomeBoxRetailFragment target;

  @UiThread
  public HomeBoxRetailFragment_ViewBinding(HomeBoxRetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.box_recycler_view_home, "field 'mRecyclerView'",
            RecyclerView.class);
    target.refreshLayout = Utils
        .findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'",
            SwipeRefreshLayout.class);
    target.progressBar = Utils
        .findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'",
            ProgressBar.class);
    // progress_bar_loadmore is looked up but not stored. The layout must still have a ProgressBar
    // at that id, or binding fails.
    Utils
        .findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'",
            ProgressBar.class);
    target.noDataTv = Utils
        .findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'",
            TextView.class);
    target.btnRetry = Utils
        .findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'",
            Button.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'",
        ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeBoxRetailFragment target = this.target;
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
