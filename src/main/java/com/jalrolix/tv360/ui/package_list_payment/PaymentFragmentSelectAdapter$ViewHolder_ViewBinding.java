/*
 * Fills the nine annotated view fields of the select adapter's row holder from a row view, and
 * clears them again in unbind(). Each lookup goes through Utils.findRequiredViewAsType, which
 * throws if the row layout lacks the id or the view has another type. The adapter's holder
 * constructor triggers this binding through ButterKnife.bind.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PaymentFragmentSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The row holder being filled. unbind() sets it to null, which makes any later unbind throw.
   */
  public PaymentFragmentSelectAdapter.ViewHolder target;

  /**
   * source is the inflated row. Every id below must be in that row's layout, or construction stops
   * with an exception at the first one missing.
   */
  @UiThread
  public PaymentFragmentSelectAdapter$ViewHolder_ViewBinding(
      PaymentFragmentSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // The click listener in the adapter is attached to this ripple layout, so it must exist for a
    // row to react to taps.
    target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
    target.rootItemPackageGroup = Utils.findRequiredViewAsType(source, R.id.root_item_package_group, "field 'rootItemPackageGroup'", ConstraintLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.cardViewLabel = Utils.findRequiredViewAsType(source, R.id.card_view_label, "field 'cardViewLabel'", CardView.class);
    target.packageLabel = Utils.findRequiredViewAsType(source, R.id.package_label, "field 'packageLabel'", TextView.class);
    target.containerBanner = Utils.findRequiredViewAsType(source, R.id.container_banner, "field 'containerBanner'", CardView.class);
    target.descriptionPackage = Utils.findRequiredViewAsType(source, R.id.description_package, "field 'descriptionPackage'", LinearLayout.class);
    target.packageGroupName = Utils.findRequiredViewAsType(source, R.id.package_group_name, "field 'packageGroupName'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  /**
   * Clears the target before the fields, so calling this twice throws rather than nulling an
   * already released holder.
   */
  @Override
  @CallSuper
  public final void unbind() {
    PaymentFragmentSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayoutRipple = null;
    target.rootItemPackageGroup = null;
    target.banner = null;
    target.cardViewLabel = null;
    target.packageLabel = null;
    target.containerBanner = null;
    target.descriptionPackage = null;
    target.packageGroupName = null;
    target.description = null;
  }
}
