/*
 * Routes a debounced click on its view to the fragment's onDeleteAllRePassword, ignoring which
 * view was clicked.
 */
package com.jalrolix.tv360.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeleteRePasswordClickListener extends DebouncingOnClickListener {
    public final LoginFragment fragment;

    public DeleteRePasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onDeleteAllRePassword();
    }
}
