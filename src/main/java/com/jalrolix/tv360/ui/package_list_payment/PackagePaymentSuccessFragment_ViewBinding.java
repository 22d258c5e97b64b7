/*
 * Binds the payment-success fragment's views by id inside a root view and releases them on
 * unbind(). The constructor assigns each public field of the fragment through
 * Utils.findRequiredViewAsType, which throws if an id is absent or has the wrong view type.
 * unbind() clears the stored target first and then nulls the same fields, so a second call throws.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.view.View;
import android.widget.Button;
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

public class PackagePaymentSuccessFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; this is how a repeated unbind is detected.
   */
  public PackagePaymentSuccessFragment target;

  /**
   * Must be called on the main thread with the view that contains all fourteen ids; the first
   * missing one aborts construction.
   */
  @UiThread
  public PackagePaymentSuccessFragment_ViewBinding(PackagePaymentSuccessFragment target,
      View source) {
    this.target = target;

    target.containerStateBar = Utils.findRequiredViewAsType(source, R.id.container_state_bar, "field 'containerStateBar'", ConstraintLayout.class);
    target.containerPackagePaymentSuccess = Utils.findRequiredViewAsType(source, R.id.container_package_payment_success, "field 'containerPackagePaymentSuccess'", LinearLayout.class);
    target.packageImage = Utils.findRequiredViewAsType(source, R.id.package_image, "field 'packageImage'", ImageView.class);
    // The primary and go-home buttons are both bound as Button, so the layout must use Button or a
    // subclass for them.
    target.primaryButton = Utils.findRequiredViewAsType(source, R.id.primary_button, "field 'primaryButton'", Button.class);
    target.goHomeButton = Utils.findRequiredViewAsType(source, R.id.go_home_button, "field 'goHomeButton'", Button.class);
    target.packageFee = Utils.findRequiredViewAsType(source, R.id.package_fee, "field 'packageFee'", TextView.class);
    target.packageExpireTime = Utils.findRequiredViewAsType(source, R.id.package_expire_time, "field 'packageExpireTime'", TextView.class);
    target.accountPhoneNumber = Utils.findRequiredViewAsType(source, R.id.account_phone_number, "field 'accountPhoneNumber'", TextView.class);
    target.paymentSuccessText = Utils.findRequiredViewAsType(source, R.id.payment_success_text, "field 'paymentSuccessText'", TextView.class);
    target.paymentMessage = Utils.findRequiredViewAsType(source, R.id.payment_message, "field 'paymentMessage'", TextView.class);
    // The field name and the id differ here: ivPayment is bound to payment_success_image.
    target.ivPayment = Utils.findRequiredViewAsType(source, R.id.payment_success_image, "field 'ivPayment'", ImageView.class);
    target.containerPackageExpire = Utils.findRequiredViewAsType(source, R.id.container_package_expire, "field 'containerPackageExpire'", LinearLayout.class);
    target.packageBanner = Utils.findRequiredViewAsType(source, R.id.package_banner, "field 'packageBanner'", CardView.class);
    // The field name and the id differ again: tvDoAgain is bound to payment_remind.
    target.tvDoAgain = Utils.findRequiredViewAsType(source, R.id.payment_remind, "field 'tvDoAgain'", TextView.class);
  }

  /**
   * Throws IllegalStateException if the bindings were already cleared; otherwise it drops every
   * view reference so the fragment no longer holds the destroyed view tree.
   */
  @Override
  @CallSuper
  public final void unbind() {
    PackagePaymentSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerStateBar = null;
    target.containerPackagePaymentSuccess = null;
    target.packageImage = null;
    target.primaryButton = null;
    target.goHomeButton = null;
    target.packageFee = null;
    target.packageExpireTime = null;
    target.accountPhoneNumber = null;
    target.paymentSuccessText = null;
    target.paymentMessage = null;
    target.ivPayment = null;
    target.containerPackageExpire = null;
    target.packageBanner = null;
    target.tvDoAgain = null;
  }
}
