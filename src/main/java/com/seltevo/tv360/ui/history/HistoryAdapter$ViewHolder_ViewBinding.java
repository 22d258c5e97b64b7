/*
 * Binds the item views of a history row into the public fields of a HistoryAdapter.ViewHolder and
 * clears them again. The constructor resolves each view by id inside the row and stores it in the
 * holder. unbind nulls those same fields and detaches the holder, so it can run only once.
 */
package com.seltevo.tv360.ui.history;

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
import com.seltevo.tv360.common.view.FontTextView;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a second unbind is detected.
   */
  public HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type, and the
    // quoted string names the field in that error.
    target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_history_iv, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_history_title_tv, "field 'mTitleTextView'", FontTextView.class);
    target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.item_history_duration_tv, "field 'mDurationTextView'", FontTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.item_history_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayoutRipple = null;
    target.mImageView = null;
    target.mTitleTextView = null;
    target.mDurationTextView = null;
    target.mProgressBar = null;
    target.mLabelContainer = null;
  }
}
