/*
 * Passes a debounced click on its view to the fragment's onDeleteShowConfirmPassword; the clicked
 * view is not used.
 */
package com.jalrolix.tv360.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShowConfirmPasswordClickListener extends DebouncingOnClickListener {
    public final LoginFragment fragment;

    public ShowConfirmPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onDeleteShowConfirmPassword();
    }
}
