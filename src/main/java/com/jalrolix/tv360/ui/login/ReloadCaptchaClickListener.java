/*
 * Forwards a debounced click on its view to the fragment's ReloadCaptcha, which is a separate
 * method from ReloadCaptCha2.
 */
package com.jalrolix.tv360.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ReloadCaptchaClickListener extends DebouncingOnClickListener {
    public final LoginFragment fragment;

    public ReloadCaptchaClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.ReloadCaptcha();
    }
}
