/*
 * Implements the survey SDK's onClick interface with empty close, confirm and done handlers, so
 * those dialog events cause no action here.
 */
package com.jalrolix.tv360.ui.home;

import android.app.Dialog;

import com.raldania.surveysdk.inter.onClick;

public final class SurveyClickListener implements onClick {
    public SurveyClickListener() {

    }

    @Override
    public void onClose(Dialog dialog) {

    }

    @Override
    public void onConfim() {

    }

    @Override
    public void onDone() {

    }
}
