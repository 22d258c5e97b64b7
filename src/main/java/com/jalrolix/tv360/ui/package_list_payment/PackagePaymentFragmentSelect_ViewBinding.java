/*
 * Binds and clears the single grid field of PackagePaymentFragmentSelect: the constructor requires
 * R.id.grid_view_custom to exist as a CustomGridView and assigns it, and unbind clears the target
 * before nulling the field, so a second unbind throws.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PackagePaymentFragmentSelect_ViewBinding implements Unbinder {
  public PackagePaymentFragmentSelect target;

  @UiThread
  public PackagePaymentFragmentSelect_ViewBinding(PackagePaymentFragmentSelect target,
      View source) {
    this.target = target;

    target.gridViewCustom = Utils.findRequiredViewAsType(source, R.id.grid_view_custom, "field 'gridViewCustom'", CustomGridView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    PackagePaymentFragmentSelect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewCustom = null;
  }
}
