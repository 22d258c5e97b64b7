/*
 * An onClick implementation whose close, confirm and done callbacks all do nothing, so dialog
 * events passed to it are ignored.
 */
package com.seltevo.tv360.ui.home;

import android.app.Dialog;

import com.raldania.surveysdk.inter.onClick;

public final class SurveyClickListener implements onClick {
    @Override
    public final void onClose(Dialog dialog) {
    }

    @Override
    public final void onConfim() {
    }

    @Override
    public final void onDone() {
    }
}
