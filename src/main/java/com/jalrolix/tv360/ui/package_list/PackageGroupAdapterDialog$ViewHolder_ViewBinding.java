/*
 * Connects a PackageGroupAdapterDialog.ViewHolder to the three views in one row and lets them be
 * released again; ButterKnife.bind in the holder's constructor reaches this class by its name.
 */
package com.jalrolix.tv360.ui.package_list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PackageGroupAdapterDialog$ViewHolder_ViewBinding implements Unbinder {
    public PackageGroupAdapterDialog.ViewHolder target;

    @UiThread
    public PackageGroupAdapterDialog$ViewHolder_ViewBinding(PackageGroupAdapterDialog.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the row or points at a view of another type;
        // the quoted text names the field in that error.
        target.mToptv = Utils.findRequiredViewAsType(source, R.id.top_item_package_tv, "field 'mToptv'", TextView.class);
        target.mBottomTv = Utils.findRequiredViewAsType(source, R.id.bottom_item_package_tv, "field 'mBottomTv'", TextView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        PackageGroupAdapterDialog.ViewHolder target = this.target;
        // A second unbind throws IllegalStateException because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToptv = null;
        target.mBottomTv = null;
        target.layoutRoot = null;
    }
}
