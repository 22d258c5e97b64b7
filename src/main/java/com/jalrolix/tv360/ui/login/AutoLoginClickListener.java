/*
 * Forwards a click on its view to the fragment's doAutoLogin; ButterKnife's debouncing base class
 * drops rapid repeat clicks before doClick runs.
 */
package com.jalrolix.tv360.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AutoLoginClickListener extends DebouncingOnClickListener {
    public final LoginFragment fragment;

    public AutoLoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.doAutoLogin();
    }
}
