/*
 * A Dialog subclass whose single constructor is protected.
 */
package com.seltevo.tv360.ui.dialog;

import android.app.Dialog;

public class FeedbackDialog extends Dialog {
    protected FeedbackDialog() {
        super(null);
    }
}
