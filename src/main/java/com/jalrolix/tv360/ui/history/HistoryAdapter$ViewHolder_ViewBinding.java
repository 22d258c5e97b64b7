/*
 * Wires the views of one history item row into a HistoryAdapter.ViewHolder and clears them again.
 * The constructor looks up each view in the row by id and stores it in the matching holder field.
 * unbind drops the holder reference before nulling every field, so a binding can be released only
 * once.
 */
package com.jalrolix.tv360.ui.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.view.FontTextView;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  public HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view is not of the given class. The quoted
    // text names the field in that error.
    target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_history_iv, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_history_title_tv, "field 'mTitleTextView'", FontTextView.class);
    target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.item_history_duration_tv, "field 'mDurationTextView'", FontTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.item_history_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mDurationTextView = null;
    target.mImageView = null;
    target.mProgressBar = null;
    target.itemLayoutRipple = null;
    target.mLabelContainer = null;
  }
}
