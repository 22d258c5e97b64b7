/*
 * Connects DeviceRegManagerDialog's annotated fields to its inflated layout for ButterKnife. The
 * constructor looks up six views by id and type and assigns them straight onto the dialog, and
 * ButterKnife.bind in onViewCreated invokes it. unbind reverses this by nulling the same fields.
 */
package com.jalrolix.tv360.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class DeviceRegManagerDialog_ViewBinding implements Unbinder {
    public DeviceRegManagerDialog target;

    @UiThread
    public DeviceRegManagerDialog_ViewBinding(DeviceRegManagerDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time when an id is absent from the layout or has
        // another view type; the quoted field name appears in that failure message.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitleDialog, "field 'mTitleTv'", TextView.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        target.tvTitleDevice = Utils.findRequiredViewAsType(source, R.id.tvTitleDevice, "field 'tvTitleDevice'", TextView.class);
        target.mListDevicesrv = Utils.findRequiredViewAsType(source, R.id.list_devices_rv, "field 'mListDevicesrv'", RecyclerView.class);

        target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close_popup, "field 'imgClose'", ImageView.class);
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'tvLogout'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DeviceRegManagerDialog target = this.target;
        // A second unbind throws because `target` was already cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.tvSelectAll = null;
        target.tvTitleDevice = null;
        target.mListDevicesrv = null;
        target.imgClose = null;
        target.tvLogout = null;
    }
}
