package com.seltevo.tv360.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards every text change of the OTP field to the dialog; the other two callbacks do nothing.
 */
public final class OtpTextWatcher implements TextWatcher {
    public final PackageBuyPartDialog dialog;

    public OtpTextWatcher(PackageBuyPartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for each change, including deletions and text set from code.
        dialog.onTextOtpChange();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
