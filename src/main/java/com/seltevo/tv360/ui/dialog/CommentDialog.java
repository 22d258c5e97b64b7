/*
 * A bare Dialog on the given context with no behaviour of its own.
 */
package com.seltevo.tv360.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class CommentDialog extends Dialog {

  protected CommentDialog(Context context) {
    super(context);
  }
}
