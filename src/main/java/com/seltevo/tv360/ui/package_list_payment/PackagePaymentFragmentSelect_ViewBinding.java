/*
 * Connects the grid view to the select fragment and releases it. The lookup throws if the grid id
 * is missing or has a different type, and unbind clears the field and throws if it is called a
 * second time.
 */
package com.seltevo.tv360.ui.package_list_payment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PackagePaymentFragmentSelect_ViewBinding implements Unbinder {
    public PackagePaymentFragmentSelect target;

    @UiThread
    public PackagePaymentFragmentSelect_ViewBinding(PackagePaymentFragmentSelect target, View source) {
        this.target = target;

        target.gridViewCustom = Utils.findRequiredViewAsType(source, R.id.grid_view_custom, "field 'gridViewCustom'", CustomGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PackagePaymentFragmentSelect target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridViewCustom = null;
    }
}
