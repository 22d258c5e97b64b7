/*
 * Debounced click listener for the gift code delete icon. Each accepted click calls
 * GiftFragment.onDeleteAllCode, which clears the field and hides the icon.
 */
package com.jalrolix.tv360.ui.intro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/* Register gift code delete action */
public final class DeleteClickListener extends DebouncingOnClickListener {
    public final GiftFragment fragment;

    public DeleteClickListener(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onDeleteAllCode();
    }
}
