/*
 * Fills the five view fields of a ListVideoAdapter row holder with views found by id in the row,
 * and nulls them again on unbind.
 */
package com.jalrolix.tv360.ui.list_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ListVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ListVideoAdapter.ViewHolder target;

  /**
   * Every view is required: a missing id or a mismatched type throws, so the item_video layout
   * must contain all five.
   */
  @UiThread
  public ListVideoAdapter$ViewHolder_ViewBinding(ListVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_video_title_tv, "field 'mTitleTextView'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
    target.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListVideoAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayoutRipple = null;
    target.mImageView = null;
    target.mTitleTextView = null;
    target.mDurationTv = null;
    target.mLabelContainer = null;
  }
}
