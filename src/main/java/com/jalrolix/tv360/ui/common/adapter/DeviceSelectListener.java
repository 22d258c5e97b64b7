/*
 * Toggles a device row's selected flag on click, but only while the row's check image is shown; a
 * GONE check image makes the click do nothing. After toggling, it tells the adapter's listener (if
 * one is set) and redraws every row.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;

import com.jalrolix.tv360.network.dto.DeviceInfo;

public final class DeviceSelectListener implements View.OnClickListener {

    public final DevicesInfoAdapter.ViewHolder holder;
    public final DeviceInfo info;
    public final DevicesInfoAdapter adapter;

    public DeviceSelectListener(DevicesInfoAdapter adapter, DevicesInfoAdapter.ViewHolder holder, DeviceInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (holder.deviceCheckImg.getVisibility() == View.GONE) {
            return;
        }
        info.setSelected(!info.isSelected());
        if(adapter.listener != null)
        adapter.listener.onDeviceClick();
        adapter.notifyDataSetChanged();
    }
}
