/*
 * Fills the single text field of a SearchTopKeywordAdapter.ViewHolder from its row and nulls it on
 * unbind; a second unbind throws IllegalStateException.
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

public class SearchTopKeywordAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SearchTopKeywordAdapter.ViewHolder target;

  @UiThread
  public SearchTopKeywordAdapter$ViewHolder_ViewBinding(SearchTopKeywordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // the icon view must be present in the layout, but the holder keeps no field for it
    Utils.findRequiredViewAsType(source, R.id.iv_search_history, "field 'leftActionHistorySearchImg'", ImageView.class);
    // The text view is looked up by the same tv_search_history id the history rows use, so the
    // top-keyword layout must define that id too.
    target.contentHistorySearchTv = Utils.findRequiredViewAsType(source, R.id.tv_search_history, "field 'contentHistorySearchTv'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SearchTopKeywordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentHistorySearchTv = null;
  }
}
