/*
 * Wires the tick image and the text view of a bottom-selection row into an ItemsAdapter.ViewHolder
 * by id, throwing if either is absent from the layout. Unbind later nulls both fields and the
 * target.
 */
package com.jalrolix.tv360.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class ItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ItemsAdapter.ViewHolder target;

    @UiThread
    public ItemsAdapter$ViewHolder_ViewBinding(ItemsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivTick = Utils.findRequiredViewAsType(source, R.id.ivTick, "field 'ivTick'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemsAdapter.ViewHolder target = this.target;
        // Guards against a double unbind: after the first call the target is null and this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTick = null;
        target.tvDate = null;
    }
}
