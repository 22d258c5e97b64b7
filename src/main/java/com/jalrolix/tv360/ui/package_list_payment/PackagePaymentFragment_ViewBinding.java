/*
 * Finds the payment fragment's views by id under a given root view, stores them in the fragment's
 * public fields, and later clears them. The constructor fills every field with Butter Knife's
 * Utils.findRequiredViewAsType, which throws an IllegalStateException naming the field when an id
 * is missing or its view has another type. unbind() is the only way back: it drops the stored
 * fragment reference and sets the same fields to null. It may be called once per binding.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class PackagePaymentFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set in the constructor and cleared by unbind(), so
   * null here means the bindings were already released.
   */
  public PackagePaymentFragment target;

  /**
   * Must run on the main thread. Lookups run in order, so if any id is missing the constructor
   * throws at that view, and the fields before it stay assigned.
   */
  @UiThread
  public PackagePaymentFragment_ViewBinding(PackagePaymentFragment target, View source) {
    this.target = target;

    // The quoted text is used only to name the field in the error message when a lookup fails.
    target.containerStateBar = Utils.findRequiredViewAsType(source, R.id.container_state_bar, "field 'containerStateBar'", ConstraintLayout.class);
    target.containerPackagePayment = Utils.findRequiredViewAsType(source, R.id.container_package_payment, "field 'containerPackagePayment'", LinearLayout.class);
    target.packageAmount = Utils.findRequiredViewAsType(source, R.id.package_amount, "field 'packageAmount'", LinearLayout.class);
    target.showMorePackageButton = Utils.findRequiredViewAsType(source, R.id.show_more_package_button, "field 'showMorePackageButton'", LinearLayout.class);
    target.showMorePackageTitle = Utils.findRequiredViewAsType(source, R.id.show_more_package_title, "field 'showMorePackageTitle'", TextView.class);
    target.showMorePackageIcon = Utils.findRequiredViewAsType(source, R.id.show_more_package_icon, "field 'showMorePackageIcon'", ImageView.class);
    target.showMoreMethodPaymentButton = Utils.findRequiredViewAsType(source, R.id.show_more_method_payment_button, "field 'showMoreMethodPaymentButton'", LinearLayout.class);
    target.showMoreMethodPaymentTitle = Utils.findRequiredViewAsType(source, R.id.show_more_method_payment_title, "field 'showMoreMethodPaymentTitle'", TextView.class);
    target.showMoreMethodPaymentIcon = Utils.findRequiredViewAsType(source, R.id.show_more_method_payment_icon, "field 'showMoreMethodPaymentIcon'", ImageView.class);
    target.makePaymentButton = Utils.findRequiredViewAsType(source, R.id.make_payment_button, "field 'makePaymentButton'", Button.class);
    target.packageBanner = Utils.findRequiredViewAsType(source, R.id.package_banner, "field 'packageBanner'", CardView.class);
    target.packageImage = Utils.findRequiredViewAsType(source, R.id.package_image, "field 'packageImage'", ImageView.class);
    // Both lists are cast to RecyclerViewFullHeight, so the views with these ids must be that type
    // or binding throws.
    target.listPackageType = Utils.findRequiredViewAsType(source, R.id.list_type_package_rv, "field 'listPackageType'", RecyclerViewFullHeight.class);
    target.listPaymentMethod = Utils.findRequiredViewAsType(source, R.id.list_payment_method_rv, "field 'listPaymentMethod'", RecyclerViewFullHeight.class);
    target.packagePaymentRoot = Utils.findRequiredViewAsType(source, R.id.package_payment_container, "field 'packagePaymentRoot'", ConstraintLayout.class);
    target.packageImageContainer = Utils.findRequiredViewAsType(source, R.id.package_image_container, "field 'packageImageContainer'", ConstraintLayout.class);
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txtNoResult'", TextView.class);
    // This id comes from the com.facebook R class, not the app's R, so the layout's view must
    // carry that library's progress_bar id.
    target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.connectionRetry = Utils.findRequiredViewAsType(source, R.id.btn_package_error_connection_retry, "field 'connectionRetry'", TextView.class);
    target.totalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPriceView'", TextView.class);
    target.listPaymentMethodHeader = Utils.findRequiredViewAsType(source, R.id.list_payment_method_header, "field 'listPaymentMethodHeader'", TextView.class);
    target.totalPriceContainer = Utils.findRequiredViewAsType(source, R.id.total_price_container, "field 'totalPriceContainer'", CardView.class);
  }

  /**
   * Final and marked CallSuper, so subclasses can neither skip nor replace this cleanup.
   */
  @Override
  @CallSuper
  public final void unbind() {
    PackagePaymentFragment target = this.target;
    // A second call, or a call after a failed clear, finds the target already null and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails even if a field assignment
    // below were to throw.
    this.target = null;

    // Nulling each view reference lets the views be released while the fragment object itself is
    // still alive, and any later use of these fields shows up as a NullPointerException.
    target.containerStateBar = null;
    target.containerPackagePayment = null;
    target.packageAmount = null;
    target.showMorePackageButton = null;
    target.showMorePackageTitle = null;
    target.showMorePackageIcon = null;
    target.showMoreMethodPaymentButton = null;
    target.showMoreMethodPaymentTitle = null;
    target.showMoreMethodPaymentIcon = null;
    target.makePaymentButton = null;
    target.packageBanner = null;
    target.packageImage = null;
    target.listPackageType = null;
    target.listPaymentMethod = null;
    target.packagePaymentRoot = null;
    target.packageImageContainer = null;
    target.txtNoResult = null;
    target.progressBar = null;
    target.connectionRetry = null;
    target.totalPriceView = null;
    target.listPaymentMethodHeader = null;
    target.totalPriceContainer = null;
  }
}
