/*
 * Copies the six views of one notification row from the inflated item view into the matching
 * NotificationAdapter.ViewHolder fields, and clears them again on unbind. The constructor must run
 * before the holder's fields are read, and unbind may run only once per binding.
 */
package com.jalrolix.tv360.ui.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  public NotificationAdapter.ViewHolder holder;

  @UiThread
  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup fails with an exception if the id is absent or the view has a different type, so
    // the row layout must contain all six ids.
    holder.imvNotification = Utils.findRequiredViewAsType(source, R.id.imvImageNotification, "field 'imvNotification'", ImageView.class);
    holder.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    holder.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the stored holder first is what makes a second unbind call throw.
    this.holder = null;

    holder.imvNotification = null;
    holder.itemLayoutRipple = null;
    holder.tvTitle = null;
    holder.tvContent = null;
    holder.dot = null;
    holder.tvTime = null;
  }
}
