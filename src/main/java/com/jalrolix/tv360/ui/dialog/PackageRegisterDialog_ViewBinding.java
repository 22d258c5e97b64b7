/*
 * Binds nine views from the register dialog's layout into the dialog's public fields, and clears
 * them on unbind. No listeners are attached here; PackageRegisterDialog sets its own click
 * handlers after binding. unbind nulls the target first, so a second call throws instead of
 * touching the views again.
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
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PackageRegisterDialog_ViewBinding implements Unbinder {
    public PackageRegisterDialog target;

    @UiThread
    public PackageRegisterDialog_ViewBinding(PackageRegisterDialog target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is absent, so the layout must
        // contain all nine ids, and list_sub_rv must be a RecyclerView for the cast to pass.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.mListPackagerv = Utils.findRequiredViewAsType(source, R.id.list_sub_rv, "field 'mListPackagerv'", RecyclerView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.layoutUsername = Utils.findRequiredViewAsType(source, R.id.view_user_name, "field 'layoutUsername'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        PackageRegisterDialog target = this.target;
        // Reached on a second unbind, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the dialog's references to the views of the destroyed layout.
        target.mTitleTv = null;
        target.tvUserName = null;
        target.mListPackagerv = null;
        target.imgClose = null;
        target.tvOk = null;
        target.tvCancel = null;
        target.tvDescription = null;
        target.tvReason = null;
        target.layoutUsername = null;
    }
}
