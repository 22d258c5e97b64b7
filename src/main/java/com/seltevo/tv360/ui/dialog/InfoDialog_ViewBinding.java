/*
 * Fills InfoDialog's five view fields from an inflated layout and clears them on unbind.
 * ButterKnife.bind in InfoDialog finds this class by matching its name.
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

public class InfoDialog_ViewBinding implements Unbinder {
  public InfoDialog target;

  @UiThread
  public InfoDialog_ViewBinding(InfoDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all five views.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mInfoTv'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.mSubInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_sub_description, "field 'mSubInfoTv'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    InfoDialog target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mInfoTv = null;
    target.tvOk = null;
    target.mSubInfoTv = null;
    target.imgClose = null;
  }
}
