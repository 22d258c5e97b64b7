/*
 * A dialog button labelled with the confirm title string whose click handler does nothing.
 */
package app.miniplay.callbacks;

import com.seltevo.tv360.R;

import ui.DialogButton;

public final class ConfirmDialogAction extends DialogButton {
   @Override
   public void onClick() {
   }

   public ConfirmDialogAction() {
      super(R.string.confirm_title);
   }
}
