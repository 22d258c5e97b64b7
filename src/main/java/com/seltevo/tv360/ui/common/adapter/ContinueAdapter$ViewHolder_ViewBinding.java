/*
 * Butter Knife binder for the continue-list row holder. Its constructor looks up the row's image
 * view in the source view.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ContinueAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ContinueAdapter$ViewHolder_ViewBinding(ContinueAdapter$ViewHolder target, View source) {
      // findRequiredViewAsType fails if item_continue_iv is absent or not an ImageView; the quoted
      // text names the field in that error.
      ImageView mImageView = Utils.findRequiredViewAsType(source, R.id.item_continue_iv, "field 'mImageView'", ImageView.class);
      throw null;
  }

  @CallSuper
  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
