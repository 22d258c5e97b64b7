/*
 * Binds a top-keyword row's holder to its keyword text view, which must exist in the row view as a
 * TextView. unbind clears that one field and fails if called twice.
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

public class SearchTopKeywordAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SearchTopKeywordAdapter.ViewHolder target;

  @UiThread
  public SearchTopKeywordAdapter$ViewHolder_ViewBinding(SearchTopKeywordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The icon view is still required in the layout, but the holder keeps no reference to it.
    Utils.findRequiredViewAsType(source, R.id.iv_search_history, "field 'leftActionHistorySearchImg'", ImageView.class);
    target.contentHistorySearchTv = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'contentHistorySearchTv'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SearchTopKeywordAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; throwing here stops a repeated unbind from going
    // further.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentHistorySearchTv = null;
  }
}
