/*
 * Connects the views of one package row to the public fields of PackageAdapter.ViewHolder and
 * later detaches them. The constructor looks up each field by id in the row view, and unbind nulls
 * the same fields again, so the two lists must stay in step whenever a field is added or removed.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.google.android.flexbox.FlexboxLayout;

public class PackageAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It is set to null once unbind has run, which is how a second unbind call
     * is detected.
     */
    public PackageAdapter.ViewHolder target;

    @UiThread
    public PackageAdapter$ViewHolder_ViewBinding(PackageAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup searches source for the id and casts the view to the given class. It fails
        // at bind time if the view is absent or of another type, and the quoted text names the
        // field in that error.
        target.containerPackagePaymentType = Utils.findRequiredViewAsType(source, R.id.container_package_payment_type, "field 'containerPackagePaymentType'", LinearLayout.class);
        target.containerPackagePaymentOffer = Utils.findRequiredViewAsType(source, R.id.container_package_payment_offer, "field 'containerPackagePaymentOffer'", FlexboxLayout.class);
        target.buttonRadio = Utils.findRequiredViewAsType(source, R.id.button_radio, "field 'buttonRadio'", ImageView.class);
        target.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.promotionInfo = Utils.findRequiredViewAsType(source, R.id.promotion_info, "field 'promotionInfo'", CardView.class);
        target.promotionInfoText = Utils.findRequiredViewAsType(source, R.id.promotion_info_text, "field 'promotionInfoText'", TextView.class);
        target.packageUsed = Utils.findRequiredViewAsType(source, R.id.package_used, "field 'packageUsed'", LinearLayout.class);
        // The package_used_text view fills the packageCaption field, not a field named after its
        // id.
        target.packageCaption = Utils.findRequiredViewAsType(source, R.id.package_used_text, "field 'packageCaption'", TextView.class);
    }

    @CallSuper
    public final void unbind() {
        PackageAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the reference before the fields sends any later unbind call to the
            // exception above.
            this.target = null;
            target.containerPackagePaymentType = null;
            target.containerPackagePaymentOffer = null;
            target.buttonRadio = null;
            target.originalPrice = null;
            target.price = null;
            target.promotionInfo = null;
            target.promotionInfoText = null;
            target.packageUsed = null;
            target.packageCaption = null;
        }
    }
}
