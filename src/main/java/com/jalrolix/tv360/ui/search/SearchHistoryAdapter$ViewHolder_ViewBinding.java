/*
 * Fills a history row's holder with its icon, text and delete views, each looked up by id in the
 * row view; every lookup throws if the id is absent or the view has another type. unbind clears
 * those three holder fields and may succeed only once.
 */
package com.jalrolix.tv360.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class SearchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SearchHistoryAdapter.ViewHolder target;

  @UiThread
  public SearchHistoryAdapter$ViewHolder_ViewBinding(SearchHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.leftActionHistorySearchImg = Utils.findRequiredViewAsType(source, R.id.iv_search_history, "field 'leftActionHistorySearchImg'", ImageView.class);
    target.contentHistorySearchTv = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'contentHistorySearchTv'", TextView.class);
    target.rightActionHistorySearchImg = Utils.findRequiredViewAsType(source, R.id.iv_search_delete, "field 'rightActionHistorySearchImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SearchHistoryAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind call throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftActionHistorySearchImg = null;
    target.contentHistorySearchTv = null;
    target.rightActionHistorySearchImg = null;
  }
}
