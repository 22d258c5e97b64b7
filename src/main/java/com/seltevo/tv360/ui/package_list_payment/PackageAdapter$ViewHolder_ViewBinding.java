/*
 * Fills the nine view fields of a PackageAdapter.ViewHolder with views found by id under a row's
 * root view, and later nulls them out again. The constructor does every lookup at once, so a row
 * layout that lacks one of these ids, or holds it as another view class, fails when the holder is
 * bound rather than when the field is first used.
 */
package com.seltevo.tv360.ui.package_list_payment;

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
  public PackageAdapter.ViewHolder holder;

  @UiThread
  public PackageAdapter$ViewHolder_ViewBinding(PackageAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    // The text passed with each lookup names the target field, and ButterKnife uses it in its
    // error when the view is missing or has the wrong class. packageCaption is read from the
    // package_used_text id.
    holder.containerPackagePaymentType = Utils.findRequiredViewAsType(source, R.id.container_package_payment_type, "field 'containerPackagePaymentType'", LinearLayout.class);
    holder.containerPackagePaymentOffer = Utils.findRequiredViewAsType(source, R.id.container_package_payment_offer, "field 'containerPackagePaymentOffer'", FlexboxLayout.class);
    holder.buttonRadio = Utils.findRequiredViewAsType(source, R.id.button_radio, "field 'buttonRadio'", ImageView.class);
    holder.originalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPrice'", TextView.class);
    holder.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    holder.promotionInfo = Utils.findRequiredViewAsType(source, R.id.promotion_info, "field 'promotionInfo'", CardView.class);
    holder.promotionInfoText = Utils.findRequiredViewAsType(source, R.id.promotion_info_text, "field 'promotionInfoText'", TextView.class);
    holder.packageUsed = Utils.findRequiredViewAsType(source, R.id.package_used, "field 'packageUsed'", LinearLayout.class);
    holder.packageCaption = Utils.findRequiredViewAsType(source, R.id.package_used_text, "field 'packageCaption'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    PackageAdapter.ViewHolder holder = this.holder;
    // A null holder means unbind has already run, so a second call throws instead of quietly doing
    // nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.containerPackagePaymentType = null;
    holder.containerPackagePaymentOffer = null;
    holder.buttonRadio = null;
    holder.originalPrice = null;
    holder.price = null;
    holder.promotionInfo = null;
    holder.promotionInfoText = null;
    holder.packageUsed = null;
    holder.packageCaption = null;
  }
}
