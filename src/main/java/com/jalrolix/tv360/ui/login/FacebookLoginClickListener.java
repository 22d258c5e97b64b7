/*
 * Forwards a click on its view to the fragment's loginFacebook once the debouncing base class lets
 * it through.
 */
package com.jalrolix.tv360.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FacebookLoginClickListener extends DebouncingOnClickListener {
    public final LoginFragment fragment;

    public FacebookLoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.loginFacebook();
    }
}
