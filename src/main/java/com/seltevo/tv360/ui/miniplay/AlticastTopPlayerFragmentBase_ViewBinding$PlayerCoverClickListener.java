/*
 * Forwards a click on the play cover image to the fragment's onPlayerCoverClicked().
 * DebouncingOnClickListener calls doClick only for the clicks it lets through.
 */
package com.seltevo.tv360.ui.miniplay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AlticastTopPlayerFragmentBase_ViewBinding$PlayerCoverClickListener extends DebouncingOnClickListener {
    /**
     * Fragment that receives the click; the listener keeps this reference until unbind detaches it
     * from its view.
     */
    public final AlticastTopPlayerFragmentBase fragment;

    public AlticastTopPlayerFragmentBase_ViewBinding$PlayerCoverClickListener(AlticastTopPlayerFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onPlayerCoverClicked();
    }
}
