/*
 * Fills the fragment's two ButterKnife view fields from the inflated view and clears them again on
 * unbind.
 */
package com.seltevo.tv360.ui.account.manage_profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ManageProfileFragment_ViewBinding implements Unbinder {
    public ManageProfileFragment target;

    @UiThread
    public ManageProfileFragment_ViewBinding(ManageProfileFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, and the quoted
        // text names the field in that error.
        target.rcvProfile = Utils.findRequiredViewAsType(source, R.id.rcv_profile, "field 'rcvProfile'", RecyclerView.class);
        target.layoutRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_recycler_view, "field 'layoutRecyclerView'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        ManageProfileFragment target = this.target;
        // A second unbind throws, because target is set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's hold on the views it no longer shows.
        target.rcvProfile = null;
        target.layoutRecyclerView = null;
    }
}
