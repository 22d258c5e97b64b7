/*
 * Binds the title and close views of LanguageSuccesDialog, releases them on unbind, and throws
 * IllegalStateException on a second unbind.
 */
package com.jalrolix.tv360.ui.dialog;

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
    // The result is discarded, but the required lookup still makes tv_description a mandatory
    // TextView in the layout; without it, construction throws.
    Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mInfoTv'", TextView.class);


    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSuccesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;


    target.imgClose = null;
  }
}
