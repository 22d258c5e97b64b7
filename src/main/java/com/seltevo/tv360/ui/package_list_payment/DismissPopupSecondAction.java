/*
 * A button that only dismisses its popup; CheckPaymentCallback puts it beside the guideline button
 * in code 207 alerts that have a content id.
 */
package com.seltevo.tv360.ui.package_list_payment;

import com.seltevo.tv360.ui.dialog.MyPopup;
import action.ClickableAction;

public final class DismissPopupSecondAction extends ClickableAction {
  public final MyPopup popup;

  public DismissPopupSecondAction(String title, MyPopup popup) {
    super(title);
    this.popup = popup;
  }

  @Override
  public final void onClick() {
    popup.dismiss();
  }
}
