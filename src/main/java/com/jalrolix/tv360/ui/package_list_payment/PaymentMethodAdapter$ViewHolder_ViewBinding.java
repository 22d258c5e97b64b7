/*
 * Connects the four views of a payment-method row to PaymentMethodAdapter.ViewHolder fields, and
 * unbind clears them again.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PaymentMethodAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PaymentMethodAdapter.ViewHolder target;

    @UiThread
    public PaymentMethodAdapter$ViewHolder_ViewBinding(PaymentMethodAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception that names the field if the id is missing or the view
        // has another type, so the row layout must contain all four ids with these classes.
        target.containerPaymentMethod = Utils.findRequiredViewAsType(source, R.id.container_payment_method, "field 'containerPaymentMethod'", LinearLayout.class);
        target.buttonRadio = Utils.findRequiredViewAsType(source, R.id.button_radio, "field 'buttonRadio'", ImageView.class);
        target.iconPaymentMethod = Utils.findRequiredViewAsType(source, R.id.icon_payment_method, "field 'iconPaymentMethod'", ImageView.class);
        target.paymentMethodName = Utils.findRequiredViewAsType(source, R.id.payment_method_name, "field 'paymentMethodName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentMethodAdapter.ViewHolder target = this.target;
        // A second unbind throws, and target is set to null before the fields so the binding
        // cannot clear a holder twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references stops the holder from keeping the row views alive.
        target.containerPaymentMethod = null;
        target.buttonRadio = null;
        target.iconPaymentMethod = null;
        target.paymentMethodName = null;
    }
}
