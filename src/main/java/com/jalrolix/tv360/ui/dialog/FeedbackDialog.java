/*
 * Declares a Dialog subclass whose only constructor is protected and passes null to Dialog as its
 * context.
 */
package com.jalrolix.tv360.ui.dialog;

import android.app.Dialog;

public class FeedbackDialog extends Dialog {

    protected FeedbackDialog() {
        super(null);
    }

}
