/*
 * Sends a debounced click on the back view to the fragment's onBackClick; the view itself is
 * ignored.
 */
package com.jalrolix.tv360.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackClickListener extends DebouncingOnClickListener {
    public final LoginFragment fragment;

    public BackClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onBackClick();
    }
}
