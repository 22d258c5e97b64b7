/*
 * A button that only dismisses its popup; PaymentResponseCallback pairs it with the continue
 * button in code 203 check alerts.
 */
package com.seltevo.tv360.ui.package_list_payment;

import com.seltevo.tv360.ui.dialog.MyPopup;
import action.ClickableAction;

public final class DismissPopupAction extends ClickableAction {
  public final MyPopup popup;

  public DismissPopupAction(String title, MyPopup popup) {
    super(title);
    this.popup = popup;
  }

  @Override
  public final void onClick() {
    popup.dismiss();
  }
}
