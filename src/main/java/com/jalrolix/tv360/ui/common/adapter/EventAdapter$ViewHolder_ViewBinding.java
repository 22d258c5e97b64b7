/*
 * Attaches the five view fields of EventAdapter.ViewHolder to children of an item view, looked up
 * by resource id, and clears them again on unbind. The constructor fills the fields, and unbind
 * can succeed only once.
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

public class EventAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EventAdapter.ViewHolder target;

  @UiThread
  public EventAdapter$ViewHolder_ViewBinding(EventAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted field name appears in that error message.
    target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_event_iv, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_event_title_tv, "field 'mTitleTextView'", TextView.class);
    target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.item_event_desc_tv, "field 'mDescTextView'", TextView.class);
    target.mLabelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'mLabelContainer'", RelativeLayout.class);
    // The tv_live_header lookup still makes the layout fail binding if that view is missing.
    Utils.findRequiredViewAsType(source, R.id.tv_live_header, "field 'mTvLive'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    EventAdapter.ViewHolder target = this.target;
    // Setting target to null before clearing makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayoutRipple = null;
    target.mImageView = null;
    target.mTitleTextView = null;
    target.mDescTextView = null;
    target.mLabelContainer = null;
  }
}
