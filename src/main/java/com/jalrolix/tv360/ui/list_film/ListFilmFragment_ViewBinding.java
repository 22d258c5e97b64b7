/*
 * Fills the seven view fields of ListFilmFragment with views looked up by id in a source view, and
 * nulls them again on unbind.
 */
package com.jalrolix.tv360.ui.list_film;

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

public class ListFilmFragment_ViewBinding implements Unbinder {
  public ListFilmFragment target;

  /**
   * Each lookup throws if its id is missing or the view has another type, so the layout must
   * contain all seven. progressBar comes from a com.facebook.R id, matching the fragment's
   * annotation.
   */
  @UiThread
  public ListFilmFragment_ViewBinding(ListFilmFragment target, View source) {
    this.target = target;

    target.listFilms = Utils.findRequiredViewAsType(source, R.id.box_recycler_view, "field 'listFilms'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mUpButton = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mUpButton'", ImageView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_error_connection_retry, "field 'btnRetry'", Button.class);
    target.progressBarLoadmore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'progressBarLoadmore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFilmFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields. After unbinding, the
    // fragment's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFilms = null;
    target.refreshLayout = null;
    target.progressBar = null;
    target.mUpButton = null;
    target.noDataTv = null;
    target.btnRetry = null;
    target.progressBarLoadmore = null;
  }
}
