/*
 * Fills the three view fields of a package row holder from its item view and clears them on
 * unbind. A missing id or a view of the wrong type makes the constructor throw.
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

public class PackageGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PackageGroupAdapter.ViewHolder target;

    @UiThread
    public PackageGroupAdapter$ViewHolder_ViewBinding(PackageGroupAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mToptv = Utils.findRequiredViewAsType(source, R.id.top_item_package_tv, "field 'mToptv'", TextView.class);
        target.mBottomTv = Utils.findRequiredViewAsType(source, R.id.bottom_item_package_tv, "field 'mBottomTv'", TextView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PackageGroupAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToptv = null;
        target.mBottomTv = null;
        target.layoutRoot = null;
    }
}
