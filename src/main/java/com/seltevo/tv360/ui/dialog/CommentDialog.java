package com.seltevo.tv360.ui.dialog;

import android.app.Dialog;

public class CommentDialog extends Dialog {

  /**
   * Protected, so only subclasses or code in this package can create it.
   */
  protected CommentDialog() {
    super(null);
  }
}
