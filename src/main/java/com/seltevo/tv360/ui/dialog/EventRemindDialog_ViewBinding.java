/*
 * Binds EventRemindDialog's six public view fields to the views with matching ids in the source
 * layout, and clears them on unbind. Each lookup is required, so a missing id fails during
 * binding. unbind may run only once; a second call throws because target has already been cleared.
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

public class EventRemindDialog_ViewBinding implements Unbinder {
  public EventRemindDialog target;

  @UiThread
  public EventRemindDialog_ViewBinding(EventRemindDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mInfoTv'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
    target.mSubInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_sub_description, "field 'mSubInfoTv'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    EventRemindDialog target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mInfoTv = null;
    target.tvOk = null;
    target.tvRemind = null;
    target.mSubInfoTv = null;
    target.imgClose = null;
  }
}
