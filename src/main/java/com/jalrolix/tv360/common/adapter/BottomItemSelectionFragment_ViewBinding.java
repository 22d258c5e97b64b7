/*
 * Connects a BottomItemSelectionFragment's two view fields and its two close buttons to the
 * inflated sheet layout, and undoes all of it on unbind. Each close button gets a debouncing
 * listener that forwards the click to the matching fragment method.
 */
package com.jalrolix.tv360.common.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class BottomItemSelectionFragment_ViewBinding implements Unbinder {
    public BottomItemSelectionFragment target;

    public View cancelView;
    public View textCloseView;

    @UiThread
    public BottomItemSelectionFragment_ViewBinding(BottomItemSelectionFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has the wrong type, so
        // the layout must contain all four ids.
        target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvDate, "field 'rvItems'", RecyclerView.class);
        target.llCancel = Utils.findRequiredViewAsType(source, R.id.llCancel, "field 'llCancel'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickCancel'");
        // The clickable views are kept so that unbind can detach their listeners.
        cancelView = view;
        view.setOnClickListener(new CancelClickListener(target));
        view = Utils.findRequiredView(source, R.id.tvClose, "method 'onClickTextClose'");
        textCloseView = view;
        view.setOnClickListener(new TextCloseClickListener(target));
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomItemSelectionFragment target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvItems = null;
        target.llCancel = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        textCloseView.setOnClickListener(null);
        textCloseView = null;
    }
}
