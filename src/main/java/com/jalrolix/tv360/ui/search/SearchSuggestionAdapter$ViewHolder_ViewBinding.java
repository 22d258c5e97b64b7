/*
 * Connects a suggestion row's holder to its two image views, title, detail text and label
 * container, each found by id in the row view and required to exist with the stated type. unbind
 * nulls the same five fields, so a later bind of that holder would hit null views.
 */
package com.jalrolix.tv360.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class SearchSuggestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SearchSuggestionAdapter.ViewHolder target;

  @UiThread
  public SearchSuggestionAdapter$ViewHolder_ViewBinding(SearchSuggestionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'imgVideo'", ImageView.class);
    target.imgLive = Utils.findRequiredViewAsType(source, R.id.item_live_iv, "field 'imgLive'", ImageView.class);
    target.contentTitleTv = Utils.findRequiredViewAsType(source, R.id.item_video_title_tv, "field 'contentTitleTv'", TextView.class);
    target.detailWatchedTimes = Utils.findRequiredViewAsType(source, R.id.tv_detail_watched_times, "field 'detailWatchedTimes'", TextView.class);
    target.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    SearchSuggestionAdapter.ViewHolder target = this.target;
    // Throws on a second call, because the first call nulls target; the holder fields are cleared
    // only after this check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideo = null;
    target.imgLive = null;
    target.contentTitleTv = null;
    target.detailWatchedTimes = null;
    target.mLabelContainer = null;
  }
}
