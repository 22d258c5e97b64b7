/*
 * A button that only dismisses its popup; CheckPaymentCallback uses it in alerts for any error
 * code that no other branch handles.
 */
package com.seltevo.tv360.ui.package_list_payment;

import com.seltevo.tv360.ui.dialog.MyPopup;
import action.ClickableAction;

public final class DismissPopupFourthAction extends ClickableAction {
  public final MyPopup popup;

  public DismissPopupFourthAction(String title, MyPopup popup) {
    super(title);
    this.popup = popup;
  }

  @Override
  public final void onClick() {
    popup.dismiss();
  }
}
