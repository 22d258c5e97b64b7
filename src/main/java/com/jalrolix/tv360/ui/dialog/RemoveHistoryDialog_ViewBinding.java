/*
 * Wires RemoveHistoryDialog's OK, cancel and close views from its layout, and clears them on
 * unbind.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class RemoveHistoryDialog_ViewBinding implements Unbinder {
    public RemoveHistoryDialog target;

    /**
     * Every lookup is required: a missing id, or a view of another type, makes binding fail with a
     * message naming the field.
     */
    @UiThread
    public RemoveHistoryDialog_ViewBinding(RemoveHistoryDialog target, View source) {
        this.target = target;

        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source,R.id.ic_close_popup,"field 'imgClose'", ImageView.class);

    }

    /**
     * Throws if called twice. Afterwards tvOk, tvCancel and imgClose are null, so the dialog must
     * not touch them.
     */
    @Override
    @CallSuper
    public void unbind() {
        RemoveHistoryDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOk = null;
        target.tvCancel = null;
        target.imgClose = null;

    }
}
