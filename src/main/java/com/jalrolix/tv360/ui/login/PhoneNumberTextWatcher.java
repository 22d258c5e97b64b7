/*
 * Calls the fragment's onTextPhoneChanged for every text change in its field, passing no text or
 * range, so the fragment has to read the field itself; the before and after callbacks do nothing.
 */
package com.jalrolix.tv360.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

public final class PhoneNumberTextWatcher implements TextWatcher {
    public final LoginFragment fragment;

    public PhoneNumberTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.onTextPhoneChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
