/*
 * Routes a debounced click on its view to the fragment's onDeleteAllPassword, ignoring which view
 * was clicked.
 */
package com.jalrolix.tv360.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeletePasswordClickListener extends DebouncingOnClickListener {
    public final LoginFragment fragment;

    public DeletePasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onDeleteAllPassword();
    }
}
