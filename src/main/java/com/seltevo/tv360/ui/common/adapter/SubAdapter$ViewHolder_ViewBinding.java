/*
 * Binds the single name TextView of a SubAdapter.ViewHolder and clears it on unbind. The
 * constructor stores the holder and assigns mSubNameTv from tv_sub_info. unbind nulls both, so it
 * succeeds only once.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class SubAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SubAdapter.ViewHolder target;

    @UiThread
    public SubAdapter$ViewHolder_ViewBinding(SubAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Throws if tv_sub_info is missing from item_sub or is not a TextView, naming mSubNameTv
        // in the message.
        viewHolder.mSubNameTv = Utils.findRequiredViewAsType(view, R.id.tv_sub_info, "field 'mSubNameTv'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SubAdapter.ViewHolder viewHolder = this.target;
        // A null target means unbind already ran, which leads to the exception below.
        if (viewHolder != null) {
            this.target = null;
            viewHolder.mSubNameTv = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
