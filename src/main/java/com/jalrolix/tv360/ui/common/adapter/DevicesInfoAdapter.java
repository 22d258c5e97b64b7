/*
 * Lists a user's devices, each row showing a platform icon, the device name, a time string and a
 * check icon for selection. The platform comes from osType when present and otherwise from
 * osAppType, and that choice also picks which time field is shown. The row whose deviceId equals
 * this device's DRM id from DeviceIdentity gets the avatar icon and is made unclickable. Every
 * other row gets a click handler built from this adapter, its holder and its device.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.DeviceInfo;

import app.analytics.DeviceIdentity;

import java.util.List;

public final class DevicesInfoAdapter extends RecyclerView.Adapter {
    /**
     * It must be non-null, because getItemCount reads its size without a check.
     */
    public List<DeviceInfo> devices;

    public Context context;

    /**
     * It starts at 0, so rows keep the layout's width unless a positive value is assigned before
     * views are created.
     */
    public int itemWidth;

    public DeviceSelectListener listener;

    public DevicesInfoAdapter(Context context, List<DeviceInfo> data) {
        this.devices = data;
        this.context = context;
        this.itemWidth = 0;
    }


    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DeviceInfo device = devices.get(position);
        if(device != null) {
            if(device.getOsType() != null) {
                // ANDROID and IOS map to the mobile icon, ANDROID_TAB and IPAD to the tablet icon,
                // and WAP and WEB to the web icon. Any other value, ANDROIDBOX included, gets the
                // TV icon.
                if ((device.getOsType().equals("ANDROID") || device.getOsType().equals("IOS"))) {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_mobile);
                } else if (device.getOsType().equals("ANDROID_TAB") || device.getOsType().equals("IPAD")) {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_tablet);
                } else if (device.getOsType().equals("WAP") || device.getOsType().equals("WEB")) {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_web);
                } else {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_tv);
                }

                // When osType is present, the time comes from updatedAt. A null value leaves the
                // text view unchanged.
                if (device.getUpdatedAt() != null) {
                    viewHolder.deviceTime.setText(device.getUpdatedAt());
                }

                // A box device has its check icon hidden, and every other type shows it.
                if(device.getOsType().equals("ANDROIDBOX")) {
                    viewHolder.deviceCheckImg.setVisibility(View.GONE);
                } else {
                    viewHolder.deviceCheckImg.setVisibility(View.VISIBLE);
                }
            } else if(device.getOsAppType() != null) {
                if ((device.getOsAppType().equals("ANDROID") || device.getOsAppType().equals("IOS"))) {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_mobile);
                } else if (device.getOsAppType().equals("ANDROID_TAB") || device.getOsAppType().equals("IPAD")) {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_tablet);
                } else if (device.getOsAppType().equals("WAP") || device.getOsAppType().equals("WEB")) {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_web);
                } else {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_tv);
                }

                // This branch takes its time from lastTime instead of updatedAt.
                if (device.getLastTime() != null) {
                    viewHolder.deviceTime.setText(device.getLastTime());
                }

                if(device.getOsAppType().equals("ANDROIDBOX")) {
                    viewHolder.deviceCheckImg.setVisibility(View.GONE);
                } else {
                    viewHolder.deviceCheckImg.setVisibility(View.VISIBLE);
                }
            }

            if (device.getDeviceName() != null) {
                viewHolder.deviceName.setText(device.getDeviceName());
            }

            // the current device is marked and cannot be selected
            if(device.getDeviceId() != null && device.getDeviceId().equals(DeviceIdentity.getDeviceDrmId(context))) {
                viewHolder.deviceCheckImg.setImageResource(R.drawable.ic_account_avatar);
                viewHolder.layoutRoot.setClickable(false);
            } else {
                // Other rows show a filled or empty check depending on the device's isSelected
                // flag.
                if (device.isSelected()) {
                    viewHolder.deviceCheckImg.setImageResource(R.drawable.device_ic_selected);
                } else {
                    viewHolder.deviceCheckImg.setImageResource(R.drawable.device_ic_select);
                }
                // The fully qualified name is needed because, inside this class, the nested
                // DeviceSelectListener interface hides the top-level class of the same simple
                // name.
                viewHolder.layoutRoot.setOnClickListener(new com.jalrolix.tv360.ui.common.adapter.DeviceSelectListener(this, viewHolder, device));
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_info, parent, false);
        if(itemWidth > 0) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(layoutParams);
        }
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_device_type)
        public ImageView deviceImg;
        @BindView(R.id.device_name_tv)
        public TextView deviceName;
        @BindView(R.id.device_time_tv)
        public TextView deviceTime;
        @BindView(R.id.img_device_check)
        public ImageView deviceCheckImg;
        @BindView(R.id.layout_root)
        public LinearLayout layoutRoot;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface DeviceSelectListener {
        void onDeviceClick();
    }
}
