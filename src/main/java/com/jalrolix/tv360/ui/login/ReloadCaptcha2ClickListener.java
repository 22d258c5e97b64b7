/*
 * Forwards a debounced click on its view to the fragment's ReloadCaptCha2, which is a separate
 * method from ReloadCaptcha.
 */
package com.jalrolix.tv360.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ReloadCaptcha2ClickListener extends DebouncingOnClickListener {
    public final LoginFragment fragment;

    public ReloadCaptcha2ClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.ReloadCaptCha2();
    }
}
