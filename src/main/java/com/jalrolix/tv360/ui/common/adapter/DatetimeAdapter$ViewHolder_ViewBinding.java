/*
 * Binds and releases the single date TextView of a DatetimeAdapter row. DatetimeAdapter.ViewHolder
 * starts the binding through ButterKnife.bind in its constructor, and unbind later clears the
 * field.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class DatetimeAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DatetimeAdapter.ViewHolder target;

    @UiThread
    public DatetimeAdapter$ViewHolder_ViewBinding(DatetimeAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.datetime_item_tv, "field 'tvDateTime'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        DatetimeAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call fails instead of clearing
        // again. The target is nulled before the field, so the check still holds on later calls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDateTime = null;
    }
}
