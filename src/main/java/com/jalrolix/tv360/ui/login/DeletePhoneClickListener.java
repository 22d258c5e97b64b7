/*
 * Routes a debounced click on its view to the fragment's onDeleteAllPhone, ignoring which view was
 * clicked.
 */
package com.jalrolix.tv360.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeletePhoneClickListener extends DebouncingOnClickListener {
    public final LoginFragment fragment;

    public DeletePhoneClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onDeleteAllPhone();
    }
}
