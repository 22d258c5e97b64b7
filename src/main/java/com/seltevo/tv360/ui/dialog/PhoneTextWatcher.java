/*
 * Calls the mapping dialog's onTextPhoneChanged on every change to the phone field's text, whether
 * typed or set from code, without passing the text; the before and after hooks do nothing.
 */
package com.seltevo.tv360.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class PhoneTextWatcher implements TextWatcher {

    public final MappingAccountDialog dialog;

    public PhoneTextWatcher(MappingAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

    }

    @Override
    public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        dialog.onTextPhoneChanged();
    }

    @Override
    public void afterTextChanged(Editable p0) {

    }
}
