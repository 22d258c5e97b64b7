/*
 * Binds the five views of a device row (type icon, name, time, check icon and root layout) into
 * DevicesInfoAdapter.ViewHolder fields, and unbind releases them. The holder's constructor starts
 * the binding through ButterKnife.bind.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class DevicesInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DevicesInfoAdapter.ViewHolder target;

    @UiThread
    public DevicesInfoAdapter$ViewHolder_ViewBinding(DevicesInfoAdapter.ViewHolder target,
            View source) {
        this.target = target;
        // Each lookup fails with the quoted field name when the id is absent or the view has
        // another type, so item_device_info must contain all five ids with these view types.
        target.deviceImg = Utils.findRequiredViewAsType(source, R.id.img_device_type, "field 'deviceImg'", ImageView.class);
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'deviceName'", TextView.class);
        target.deviceTime = Utils.findRequiredViewAsType(source, R.id.device_time_tv, "field 'deviceTime'", TextView.class);
        target.deviceCheckImg = Utils.findRequiredViewAsType(source, R.id.img_device_check, "field 'deviceCheckImg'", ImageView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        DevicesInfoAdapter.ViewHolder target = this.target;
        // The first unbind nulls target, so a second one fails. All five fields are then cleared
        // so the holder no longer refers to the row's views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceImg = null;
        target.deviceName = null;
        target.deviceTime = null;
        target.deviceCheckImg = null;
        target.layoutRoot = null;
    }
}
