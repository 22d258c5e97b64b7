/*
 * Forwards taps on the content filter label to CreateProfileFragment.onClick, which opens the
 * filter popup; the debouncing base class drops rapid repeats.
 */
package com.seltevo.tv360.ui.account.manage_profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ContentFilterClickListener extends DebouncingOnClickListener {
    public final CreateProfileFragment target;
    public ContentFilterClickListener(final CreateProfileFragment target) {
        this.target = target;
    }
    @Override
    public final void doClick(final View view) {
        this.target.onClick(view);
    }
}
