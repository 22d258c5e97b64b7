/*
 * Forwards each text change in the watched field to the fragment's onTextCaptchaChange without
 * passing the text or change range, so the fragment reads the field itself; the other two
 * callbacks do nothing.
 */
package com.jalrolix.tv360.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

public final class CaptchaTextWatcher implements TextWatcher {
    public final LoginFragment fragment;

    public CaptchaTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.onTextCaptchaChange();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
