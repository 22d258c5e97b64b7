/*
 * Binds InfoYesNoDialog's title, description, OK, cancel and close views by ID into its public
 * fields; listeners are not set here, and unbind clears the fields.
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

public class InfoYesNoDialog_ViewBinding implements Unbinder {
  public InfoYesNoDialog target;

  @UiThread
  public InfoYesNoDialog_ViewBinding(InfoYesNoDialog target, View source) {
    this.target = target;

    // Each lookup is required, so any missing ID fails at bind time instead of leaving a null
    // field.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mInfoTv'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoYesNoDialog target = this.target;
    // A repeated unbind throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mInfoTv = null;
    target.tvOk = null;
    target.tvCancel = null;
    target.imgClose = null;
  }
}
