/*
 * Binds the five views of LanguageDialog from its inflated layout and clears them again on unbind.
 * Every lookup is required, so a missing id or a view of another type throws during construction.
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

public class LanguageDialog_ViewBinding implements Unbinder {
  public LanguageDialog target;

  @UiThread
  public LanguageDialog_ViewBinding(LanguageDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mInfoTv'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageDialog target = this.target;
    // target is nulled after the first call, so a second unbind throws. The dialog's view fields
    // are then reset to null, so it no longer holds the old views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mInfoTv = null;
    target.tvOk = null;
    target.tvCancel = null;
    target.imgClose = null;
  }
}
