package com.seltevo.tv360.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards every OTP text change to the dialog. Only onTextChanged acts; the before and after
 * callbacks do nothing.
 */
public final class OtpTextWatcher implements TextWatcher {
    public final MappingAccountDialog dialog;

    public OtpTextWatcher(MappingAccountDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

    }

    @Override
    public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Runs once per edit, with any length of text, including empty after clearing.
        dialog.onTextOtpChange();
    }

    @Override
    public void afterTextChanged(Editable p0) {

    }
}
