/*
 * A button that only dismisses its popup; CheckPaymentCallback uses it alone in code 207 alerts
 * that have no content id.
 */
package com.seltevo.tv360.ui.package_list_payment;

import com.seltevo.tv360.ui.dialog.MyPopup;
import action.ClickableAction;

public final class DismissPopupThirdAction extends ClickableAction {
  public final MyPopup popup;

  public DismissPopupThirdAction(String title, MyPopup popup) {
    super(title);
    this.popup = popup;
  }

  @Override
  public final void onClick() {
    popup.dismiss();
  }
}
