/*
 * Connects a ListEpisodesAdapter.ViewHolder to the views of its row. The constructor looks up six
 * views by id in the source view and writes them into the holder's fields, and unbind sets those
 * fields back to null. The binding keeps the holder in target so unbind can reach it, and unbind
 * can succeed once only: a second call finds target null and throws IllegalStateException.
 */
package com.jalrolix.tv360.ui.common.adapter;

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
  public ListEpisodesAdapter.ViewHolder target;

  @UiThread
  public ListEpisodesAdapter$ViewHolder_ViewBinding(ListEpisodesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another class. Fields assigned before the failing one stay set.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'mImageView'", ImageView.class);
    target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_video_title_tv, "field 'mTitleTextView'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
    target.containerItemVideo = Utils.findRequiredViewAsType(source, R.id.container_item_video, "field 'containerItemVideo'", RelativeLayout.class);
    target.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    ListEpisodesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a repeated unbind stops at the null check
    // instead of clearing again.
    this.target = null;

    target.mImageView = null;
    target.itemLayoutRipple = null;
    target.mTitleTextView = null;
    target.mDurationTv = null;
    target.containerItemVideo = null;
    target.mLabelContainer = null;
  }
}
