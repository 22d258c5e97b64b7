/*
 * Binds the event card's views into an EventAdapter.ViewHolder and releases them, following the
 * ButterKnife Unbinder contract. The constructor looks up each required view by id and assigns the
 * holder's five view fields. unbind clears those five fields and drops the holder reference.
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

public class EventAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs. It is null afterwards, which marks the bindings as
   * cleared.
   */
  public EventAdapter.ViewHolder target;

  @UiThread
  public EventAdapter$ViewHolder_ViewBinding(EventAdapter.ViewHolder holder, View view) {
    this.target = holder;

    // Each lookup throws if its id is absent or the view has a different type. The quoted field
    // name appears in that error.
    holder.itemLayoutRipple = Utils.findRequiredViewAsType(view, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    holder.mImageView = Utils.findRequiredViewAsType(view, R.id.item_event_iv, "field 'mImageView'", ImageView.class);
    holder.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.item_event_title_tv, "field 'mTitleTextView'", TextView.class);
    holder.mDescTextView = Utils.findRequiredViewAsType(view, R.id.item_event_desc_tv, "field 'mDescTextView'", TextView.class);
    holder.mLabelContainer = Utils.findRequiredViewAsType(view, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
    TextView liveHeader = Utils.findRequiredViewAsType(view, R.id.tv_live_header, "field 'mTvLive'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    EventAdapter.ViewHolder holder = target;
    // A repeated unbind finds target already null and throws here.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    holder.itemLayoutRipple = null;
    holder.mImageView = null;
    holder.mTitleTextView = null;
    holder.mDescTextView = null;
    holder.mLabelContainer = null;
  }
}
