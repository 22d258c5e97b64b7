/*
 * A button that only dismisses its popup; PaymentResponseCallback uses it for code 209 alerts that
 * have no content id.
 */
package com.seltevo.tv360.ui.package_list_payment;

import com.seltevo.tv360.ui.dialog.MyPopup;
import action.ClickableAction;

public final class CloseDialogActionAlt extends ClickableAction {
  public final MyPopup popup;

  public CloseDialogActionAlt(String title, MyPopup popup) {
    super(title);
    this.popup = popup;
  }

  @Override
  public final void onClick() {
    popup.dismiss();
  }
}
