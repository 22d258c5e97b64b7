/*
 * Connects a ListEpisodesAdapter.ViewHolder to its views and later releases them. The constructor
 * keeps the holder and assigns six fields: the cover image, ripple layout, title, duration text,
 * card container and label container, each found by id in source as a required view of the field's
 * type. unbind clears the stored holder first and then sets those six fields to null. A second
 * unbind throws because the holder is already gone.
 */
package com.seltevo.tv360.ui.common.adapter;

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

public class ListEpisodesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; null marks a binding that was already released.
   */
  public ListEpisodesAdapter.ViewHolder holder;

  @UiThread
  public ListEpisodesAdapter$ViewHolder_ViewBinding(ListEpisodesAdapter.ViewHolder viewHolder,
      View source) {
    this.holder = viewHolder;
    // Each lookup fails with an error naming the field when the id is missing from source or the
    // view has another type, so the item_video layout must contain all six ids.
    viewHolder.mImageView = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'mImageView'", ImageView.class);
    viewHolder.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    viewHolder.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_video_title_tv, "field 'mTitleTextView'", TextView.class);
    viewHolder.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
    viewHolder.containerItemVideo = Utils.findRequiredViewAsType(source, R.id.container_item_video, "field 'containerItemVideo'", RelativeLayout.class);
    viewHolder.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListEpisodesAdapter.ViewHolder viewHolder = this.holder;
    // Guards against a double unbind: the second call throws instead of silently doing nothing.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    viewHolder.mImageView = null;
    viewHolder.itemLayoutRipple = null;
    viewHolder.mTitleTextView = null;
    viewHolder.mDurationTv = null;
    viewHolder.containerItemVideo = null;
    viewHolder.mLabelContainer = null;
  }
}
