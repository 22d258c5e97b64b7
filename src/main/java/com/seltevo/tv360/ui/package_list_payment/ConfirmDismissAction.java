/*
 * The close button for the code 200 alert in CheckPaymentCallback. It dismisses the popup first,
 * then calls the fragment's onRequestCompleted through the callback's fragment field.
 */
package com.seltevo.tv360.ui.package_list_payment;

import com.seltevo.tv360.ui.dialog.MyPopup;
import action.ClickableAction;

public final class ConfirmDismissAction extends ClickableAction {
  public final CheckPaymentCallback callback;
  public final MyPopup popup;

  public ConfirmDismissAction(CheckPaymentCallback callback, String title, MyPopup popup) {
    super(title);
    this.callback = callback;
    this.popup = popup;
  }

  @Override
  public final void onClick() {
    popup.dismiss();
    callback.fragment.onRequestCompleted();
  }
}
