/*
 * Forwards save taps to the fragment's shared onClick handler. ButterKnife's debouncing base class
 * drops repeat taps that arrive before clicks are re-enabled.
 */
package com.jalrolix.tv360.ui.account.manage_profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveClickListener extends DebouncingOnClickListener {
    public final CreateProfileFragment fragment;

    @Override
    public final void doClick(View view) {
        this.fragment.onClick(view);
    }

    public SaveClickListener(CreateProfileFragment createProfileFragment) {
        this.fragment = createProfileFragment;
    }
}
