/*
 * The continue button for a code 203 check alert; it marks the shared body REAL and then starts
 * payment by the payment method type.
 */
package com.seltevo.tv360.ui.package_list_payment;

import action.ClickableAction;

public final class ContinuePaymentAction extends ClickableAction {
  public final PaymentResponseCallback callback;

  public ContinuePaymentAction(PaymentResponseCallback callback, String title) {
    super(title);
    this.callback = callback;
  }

  @Override
  public final void onClick() {
    callback.body.setMethod("REAL");
    // SMS registers the package again and GOOGLE calls startGooglePayment; any other type,
    // including null, goes to startOtherPayment.
    if ("SMS".equals(callback.fragment.paymentMethod.getType())) {
      callback.fragment.registerPackage(callback.body, callback.mode);
    } else if ("GOOGLE".equals(callback.fragment.paymentMethod.getType())) {
      PackagePaymentFragment.startGooglePayment(callback.fragment);
    } else {
      callback.fragment.startOtherPayment();
    }
  }
}
