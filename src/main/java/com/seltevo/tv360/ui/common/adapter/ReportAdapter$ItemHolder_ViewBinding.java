/*
 * ButterKnife Unbinder paired with ReportAdapter$ItemHolder. Its constructor requires a
 * LinearLayout with id rootLayout in the given row view; findRequiredViewAsType reports a missing
 * or mistyped view with an exception that names field 'rootLayout'. It keeps no reference to the
 * holder.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ReportAdapter$ItemHolder_ViewBinding implements Unbinder {

    @UiThread
    public ReportAdapter$ItemHolder_ViewBinding(ReportAdapter$ItemHolder itemHolder, View view) {
        LinearLayout rootLayout = Utils.findRequiredViewAsType(view, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
        // The view is looked up but never assigned; binding always fails here.
        throw null;
    }

    @Override
    @CallSuper
    public final void unbind() {
        // With no target stored there is no binding state to clear, so every call takes the
        // already-cleared path.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
