/*
 * Binds the row view of a FocusAdapter$ViewHolder by looking up the required ImageView with id
 * item_focus_iv.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class FocusAdapter$ViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public FocusAdapter$ViewHolder_ViewBinding(FocusAdapter$ViewHolder target, View source) {
    ImageView imageView = Utils.findRequiredViewAsType(source, R.id.item_focus_iv, "field 'mImageView'", ImageView.class);
    // The holder declares no field to receive this view.
    throw null;
  }

  /**
   * No target is held, so each call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
