/*
 * Wires TermAndPolicyDialog's term text and OK button from its layout, and clears them on unbind.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class TermAndPolicyDialog_ViewBinding implements Unbinder {
    public TermAndPolicyDialog target;

    /**
     * Each required lookup fails with a message naming the field if its id is missing or the view
     * is of another type.
     */
    @UiThread
    public TermAndPolicyDialog_ViewBinding(TermAndPolicyDialog target, View source) {
        this.target = target;

        // The title view must exist in the layout, but the dialog keeps no reference to it
        Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
        target.mTermTv = Utils.findRequiredViewAsType(source, R.id.term_tv, "field 'mTermTv'", TextView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    }

    /**
     * Throws on a second call. It clears only mTermTv and tvOk, the two fields the constructor
     * set.
     */
    @Override
    @CallSuper
    public void unbind() {
        TermAndPolicyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTermTv = null;
        target.tvOk = null;

    }
}
