/*
 * Looks up the three views of a channel row by id and stores them on ChannelAdapter.ViewHolder. A
 * lookup fails if a view is absent or has the wrong type. unbind nulls the three fields and
 * refuses a second call.
 */
package com.seltevo.tv360.common.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.ChannelImageView;

public class ChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ChannelAdapter.ViewHolder target;

  @UiThread
  public ChannelAdapter$ViewHolder_ViewBinding(ChannelAdapter.ViewHolder target, View source) {
    this.target = target;

    // The ripple layout is the view that onBindViewHolder later gives a click listener, so it must
    // exist in every row layout.
    target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_channel_iv, "field 'mImageView'", ChannelImageView.class);
    target.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelAdapter.ViewHolder target = this.target;
    // Clearing target first makes any repeat unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayoutRipple = null;
    target.mImageView = null;
    target.mLabelContainer = null;
  }
}
