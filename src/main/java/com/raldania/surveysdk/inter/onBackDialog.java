/*
 * Callback interface that receives the dialog on which back was pressed.
 */
package com.raldania.surveysdk.inter;

import android.app.Dialog;

/**
 * Told when back is pressed on a survey dialog or the progress dialog.
 */
public interface onBackDialog {
    void onBack(Dialog dialog);
}
