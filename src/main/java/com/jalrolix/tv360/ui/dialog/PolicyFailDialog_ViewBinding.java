/*
 * Wires PolicyFailDialog's four view fields from its inflated layout and clears them again on
 * unbind.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PolicyFailDialog_ViewBinding implements Unbinder {
    public PolicyFailDialog target;

    /**
     * Each lookup fails with an error naming the field if the id is missing from source or the
     * view is not of the given type.
     */
    @UiThread
    public PolicyFailDialog_ViewBinding(PolicyFailDialog target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
        target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mInfoTv'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source,R.id.ic_close_popup,"field 'imgClose'", ImageView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);

    }

    /**
     * May be called only once; a second call throws because target is already null. Clearing the
     * fields stops the dialog from holding its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        PolicyFailDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mInfoTv = null;
        target.imgClose = null;
        target.btnConfirm = null;

    }
}
