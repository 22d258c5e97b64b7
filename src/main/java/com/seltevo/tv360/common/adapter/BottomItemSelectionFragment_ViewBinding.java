/*
 * Binds the fragment's RecyclerView and cancel layout from the inflated view and attaches
 * debounced click listeners to the two close controls. It keeps those two views so unbind can
 * detach their listeners. Every lookup is required, so a missing id or wrong view type fails
 * during construction. unbind can succeed once only.
 */
package com.seltevo.tv360.common.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class BottomItemSelectionFragment_ViewBinding implements Unbinder {
  public BottomItemSelectionFragment target;

  public View cancelView;

  public View closeView;

  @UiThread
  public BottomItemSelectionFragment_ViewBinding(BottomItemSelectionFragment target, View source) {
    this.target = target;

    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvDate, "field 'rvItems'", RecyclerView.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.llCancel, "field 'llCancel'", LinearLayout.class);
    View view;
    // The icon routes to onClickCancel and the text to onClickTextClose; both end in dismiss().
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'onClickTextClose'");
    closeView = view;
    view.setOnClickListener(new CloseClickListener(target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomItemSelectionFragment target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvItems = null;
    target.llCancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
