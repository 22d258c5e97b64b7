/*
 * Looks up the tick image and text view of a selection row and stores them on
 * ItemsAdapter.ViewHolder, failing if either is absent or of the wrong type. unbind nulls both
 * fields and may run only once.
 */
package com.seltevo.tv360.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ItemsAdapter.ViewHolder target;

  @UiThread
  public ItemsAdapter$ViewHolder_ViewBinding(ItemsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivTick = Utils.findRequiredViewAsType(source, R.id.ivTick, "field 'ivTick'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemsAdapter.ViewHolder target = this.target;
    // A repeat unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTick = null;
    target.tvDate = null;
  }
}
