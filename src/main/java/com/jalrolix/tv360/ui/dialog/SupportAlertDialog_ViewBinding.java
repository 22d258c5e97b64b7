/*
 * Wires SupportAlertDialog's title, description, OK and close views from its layout, and clears
 * them on unbind.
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

public class SupportAlertDialog_ViewBinding implements Unbinder {
    public SupportAlertDialog target;

    /**
     * All four views are required; a missing id or a wrong type fails binding with a message
     * naming the field.
     */
    @UiThread
    public SupportAlertDialog_ViewBinding(SupportAlertDialog target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
        target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mInfoTv'", TextView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source,R.id.ic_close_popup,"field 'imgClose'", ImageView.class);

    }

    /**
     * A second call throws because target is already null. Afterwards the dialog's four view
     * fields are null.
     */
    @Override
    @CallSuper
    public void unbind() {
        SupportAlertDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mInfoTv = null;
        target.tvOk = null;
        target.imgClose = null;

    }
}
