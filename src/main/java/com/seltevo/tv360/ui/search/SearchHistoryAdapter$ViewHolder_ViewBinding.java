/*
 * Fills the three view fields of a SearchHistoryAdapter.ViewHolder from its row and nulls them
 * again on unbind. Each lookup is required, so a row missing any of the ids throws at bind time,
 * with the field named in the message. unbind() clears its own target reference before the fields,
 * so a second call throws IllegalStateException.
 */
package com.seltevo.tv360.ui.search;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftActionHistorySearchImg = null;
    target.contentHistorySearchTv = null;
    target.rightActionHistorySearchImg = null;
  }
}
