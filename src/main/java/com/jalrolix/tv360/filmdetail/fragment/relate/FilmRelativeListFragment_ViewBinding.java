/*
 * Connects FilmRelativeListFragment's three view fields to the views in its inflated layout and
 * clears them again. The constructor looks up each view by id and fails if it is missing or of the
 * wrong type. unbind sets the fields back to null and can run once only; a second call throws
 * IllegalStateException.
 */
package com.jalrolix.tv360.filmdetail.fragment.relate;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class FilmRelativeListFragment_ViewBinding implements Unbinder {
  public FilmRelativeListFragment target;

  @UiThread
  public FilmRelativeListFragment_ViewBinding(FilmRelativeListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.relate_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.pgLoadMore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'pgLoadMore'", ProgressBar.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'noDataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    FilmRelativeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind hit the guard above.
    this.target = null;

    target.mRecyclerView = null;
    target.pgLoadMore = null;
    target.noDataTv = null;
  }
}
