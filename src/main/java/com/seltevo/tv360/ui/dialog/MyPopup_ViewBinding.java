/*
 * Binds the popup's title, content, OK and Cancel buttons, action list, card and close icon from
 * the inflated layout onto the popup's fields. It attaches debounced click listeners so that OK
 * calls onClickOk and Cancel calls onClickCancel. The two clickable views are kept so that unbind
 * can detach their listeners after nulling the fields; a second unbind throws.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class MyPopup_ViewBinding implements Unbinder {
  public MyPopup target;

  public View okView;

  public View cancelView;

  @UiThread
  public MyPopup_ViewBinding(final MyPopup target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tvDialogContent, "field 'mContentTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onClickOk'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    okView = view;
    // The listener holds the popup itself, so taps keep reaching it until unbind clears the
    // listener.
    view.setOnClickListener(new OkClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClickCancel'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(target));
    target.mActionButtonLv = Utils.findRequiredViewAsType(source, R.id.lvActionButton, "field 'mActionButtonLv'", RecyclerView.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mMainView'", LinearLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.tvOk = null;
    target.tvCancel = null;
    target.mActionButtonLv = null;
    target.mMainView = null;
    target.imgClose = null;

    // Removing both listeners drops the views' references to the popup, which are held through
    // OkClickListener and CancelClickListener.
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
