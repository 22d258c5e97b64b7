/*
 * Callback interface for survey outcomes. Only onClose receives the dialog itself.
 */
package com.raldania.surveysdk.inter;

import android.app.Dialog;

/**
 * What the app hears from a survey: closed (with the dialog), the invitation confirmed, the survey
 * done.
 */
public interface onClick {
    void onClose(Dialog dialog);

    void onConfim();

    void onDone();
}
