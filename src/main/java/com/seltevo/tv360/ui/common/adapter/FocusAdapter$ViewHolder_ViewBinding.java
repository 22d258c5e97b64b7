/*
 * Binding class for FocusAdapter$ViewHolder. The constructor looks in source for item_focus_iv as
 * a required ImageView, and the lookup fails with an error naming mImageView when that id is
 * missing or is not an ImageView.
 */
package com.seltevo.tv360.ui.common.adapter;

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
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
