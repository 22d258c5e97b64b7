/*
 * Binds LanguageDialog's five view fields to views of the inflated layout and clears them again on
 * unbind. The constructor requires each id to exist with the expected type, so a missing or
 * mismatched view fails binding at once. unbind may run only once per binding.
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

public class LanguageDialog_ViewBinding implements Unbinder {
  public LanguageDialog target;

  @UiThread
  public LanguageDialog_ViewBinding(LanguageDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
    target.mInfoTv =  Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mInfoTv'", TextView.class);
    target.tvOk =  Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.tvCancel =  Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.imgClose =  Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageDialog t = this.target;
    if (t == null) {
      // A second unbind finds target already null and throws instead of clearing again.
      throw new IllegalStateException("Bindings already cleared.");
    }

    t.mTitleTv = null;
    t.mInfoTv = null;
    t.tvOk = null;
    t.tvCancel = null;
    t.imgClose = null;

    this.target = null;
  }
}
