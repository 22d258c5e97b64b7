/*
 * A bare dialog that only passes its context to Dialog.
 */
package com.jalrolix.tv360.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class CommentDialog extends Dialog {
    protected CommentDialog(Context context) {
        super(context);
    }
}
