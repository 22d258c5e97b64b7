/*
 * Binds LanguageSuccesDialog's title and close icon to the inflated layout and nulls them on
 * unbind, which is allowed once per binding.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class LanguageSuccesDialog_ViewBinding implements Unbinder {
  public LanguageSuccesDialog target;

  @UiThread
  public LanguageSuccesDialog_ViewBinding(LanguageSuccesDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
    // The description view is looked up but not kept, so binding still requires it in the layout
    // with the TextView type.
    Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mInfoTv'", TextView.class);
    target.imgClose =  Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSuccesDialog t = this.target;
    if (t == null) {
      // A repeated unbind throws because the first one already cleared target.
      throw new IllegalStateException("Bindings already cleared.");
    }

    t.mTitleTv = null;
    t.imgClose = null;

    this.target = null;
  }
}
