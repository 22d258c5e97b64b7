/*
 * Forwards every change to the phone-number text to the dialog's onTextPhoneChanged from
 * onTextChanged; the other two callbacks do nothing, and no details of the edit are passed on.
 */
package com.jalrolix.tv360.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class PhoneTextWatcher implements TextWatcher {
    private final MappingAccountDialog dialog;

    public PhoneTextWatcher(MappingAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.onTextPhoneChanged();
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void afterTextChanged(Editable s) {
    }
}
