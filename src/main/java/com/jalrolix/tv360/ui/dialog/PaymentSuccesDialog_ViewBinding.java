/*
 * Binds the title, close icon, description and confirm button of a payment dialog into its fields,
 * and nulls them on unbind. A second unbind throws, because the target is cleared first.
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

public class PaymentSuccesDialog_ViewBinding implements Unbinder {
    public PaymentSuccesDialog target;

    @UiThread
    public PaymentSuccesDialog_ViewBinding(PaymentSuccesDialog target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        // The confirm control is bound as a TextView, so any TextView subclass in the layout, such
        // as a Button, passes the cast.
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        PaymentSuccesDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.imgClose = null;
        target.tvDescription = null;
        target.btnConfirm = null;
    }
}
