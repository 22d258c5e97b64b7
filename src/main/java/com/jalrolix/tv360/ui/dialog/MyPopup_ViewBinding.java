/*
 * Binds the views of a MyPopup layout found under source into the target's fields, and sends taps
 * on the OK and Cancel views to the target's handlers. The constructor runs once on the UI thread.
 * unbind undoes the binding and may succeed only once. The two view fields exist only so that
 * unbind can remove the click listeners.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class MyPopup_ViewBinding implements Unbinder {
  public MyPopup target;

  /**
   * Kept so unbind can still reach the OK view after target.tvOk has been set to null.
   */
  public View viewTvOk;

  public View viewTvCancel;

  @UiThread
  public MyPopup_ViewBinding(MyPopup target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tvDialogContent, "field 'mContentTv'", TextView.class);
    // findRequiredView throws if tvOk is missing. Its description string names both the field and
    // the click method in that error. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onClickOk'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    // The debouncing listener drops rapid repeat taps, so onClickOk is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClickCancel'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    target.mActionButtonLv = Utils.findRequiredViewAsType(source, R.id.lvActionButton, "field 'mActionButtonLv'", RecyclerView.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.main_card, "field 'mMainView'", LinearLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    MyPopup target = this.target;
    // A second call finds target already null and throws, so unbind works once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.tvOk = null;
    target.tvCancel = null;
    target.mActionButtonLv = null;
    target.mMainView = null;
    target.imgClose = null;

    // The listeners are cleared through the saved references because the target's fields were set
    // to null above.
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
