/*
 * Butter Knife binder for DatetimeAdapter.ViewHolder. It fills the holder's date TextView from the
 * row view and clears it again on unbind.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class DatetimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DatetimeAdapter.ViewHolder target;

  @UiThread
  public DatetimeAdapter$ViewHolder_ViewBinding(DatetimeAdapter.ViewHolder target, View source) {
    // Kept so unbind can find the holder and null its view field.
    this.target = target;

    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.datetime_item_tv, "field 'tvDateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatetimeAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateTime = null;
  }
}
