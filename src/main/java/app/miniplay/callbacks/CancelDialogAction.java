/*
 * A dialog button labelled with the cancel string whose click handler does nothing.
 */
package app.miniplay.callbacks;

import com.seltevo.tv360.R;

import ui.DialogButton;

public final class CancelDialogAction extends DialogButton {
   @Override
   public void onClick() {
   }

   public CancelDialogAction() {
      super(R.string.cancel);
   }
}
