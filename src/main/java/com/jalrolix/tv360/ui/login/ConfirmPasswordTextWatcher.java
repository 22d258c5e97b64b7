/*
 * Calls the fragment's onTextConfirmPWChanged on every text change in its field, passing none of
 * the change details, so the fragment must read the field itself; beforeTextChanged and
 * afterTextChanged are empty.
 */
package com.jalrolix.tv360.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

public final class ConfirmPasswordTextWatcher implements TextWatcher {
    public final LoginFragment fragment;

    public ConfirmPasswordTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.onTextConfirmPWChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
