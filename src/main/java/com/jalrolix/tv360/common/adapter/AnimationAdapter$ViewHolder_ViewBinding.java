/*
 * Binds the tv_label view of an AnimationAdapter row holder and clears it again on unbind.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's class name.
 */
package com.jalrolix.tv360.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class AnimationAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AnimationAdapter.ViewHolder target;

    @UiThread
    public AnimationAdapter$ViewHolder_ViewBinding(AnimationAdapter.ViewHolder target, View view) {
        this.target = target;

        // Throws if the row has no tv_label or if that view is not a TextView.
        target.tvLabel = Utils.findRequiredViewAsType(view, R.id.tv_label, "field 'tvLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnimationAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabel = null;
    }
}
