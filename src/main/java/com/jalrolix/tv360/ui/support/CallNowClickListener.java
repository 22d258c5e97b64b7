/*
 * Forwards clicks on the call-now view to the support fragment's dial handler; the debouncing base
 * class drops rapid repeat taps.
 */
package com.jalrolix.tv360.ui.support;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CallNowClickListener extends DebouncingOnClickListener {
    public final SupportFragment fragment;

    public CallNowClickListener(SupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onClickCallNow(view);
    }
}
