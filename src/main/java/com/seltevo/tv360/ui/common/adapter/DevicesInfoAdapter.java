/*
 * Adapter that lists account devices as rows with a type icon, name, time and a check icon. The
 * icon and time come from osType when it is set, otherwise from osAppType and lastTime. The row
 * for the device this app runs on shows an avatar and cannot be clicked. Every other row shows its
 * selected state and gets a DeviceClickListener built from the adapter, holder and device.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.content.Context;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.DeviceInfo;

import java.util.List;

import device.DeviceIdHelper;

public final class DevicesInfoAdapter extends RecyclerView.Adapter {

    /**
     * Used only to get this device's id during binding.
     */
    public Context   context;
    /**
     * Must be non-null: getItemCount reads its size directly.
     */
    public List<DeviceInfo>   devices;
    /**
     * The constructor sets 0, so rows keep their layout width unless this public field is changed
     * later.
     */
    public int       itemWidth;
    public DeviceSelectListener listener;

    public DevicesInfoAdapter(Context context, List<DeviceInfo> devices) {
        this.devices = devices;
        this.context = context;
        this.itemWidth = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent, int viewType) {
        View view;

        view = ListOutlines.inflate(parent, R.layout.item_device_info, parent, false);

        if (itemWidth > 0) {
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return devices.size();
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
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            rootView = itemView;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        DeviceInfo deviceInfo = devices.get(position);
        // A null entry leaves the recycled row as it was.
        if (deviceInfo != null) {
            // osType takes priority; osAppType is read only when osType is null. When both are
            // null, the icon, time and check visibility are left from any earlier binding.
            if (deviceInfo.getOsType() != null) {
                // Any type not listed falls to the TV icon. For example, "ANDROIDBOX" gets the TV
                // icon and, below, a hidden check icon.
                if (deviceInfo.getOsType().equals("ANDROID")|| deviceInfo.getOsType().equals("IOS")) {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_mobile);
                } else if (deviceInfo.getOsType().equals("ANDROID_TAB")|| deviceInfo.getOsType().equals("IPAD")) {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_tablet);
                } else if(deviceInfo.getOsType().equals("WEB")|| deviceInfo.getOsType().equals("WAP")){
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_web);
                }else {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_tv);
                }
                // With osType the time comes from updatedAt; in the osAppType branch it comes from
                // lastTime.
                if (deviceInfo.getUpdatedAt() != null) {
                    viewHolder.deviceTime.setText(deviceInfo.getUpdatedAt());
                }
                if (deviceInfo.getOsType().equals("ANDROIDBOX")) {
                    viewHolder.deviceCheckImg.setVisibility(View.GONE);
                } else {
                    viewHolder.deviceCheckImg.setVisibility(View.VISIBLE);
                }
            } else if (deviceInfo.getOsAppType() != null) {
                if (deviceInfo.getOsAppType().equals("ANDROID") || deviceInfo.getOsAppType().equals("IOS")) {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_mobile);
                } else if (deviceInfo.getOsAppType().equals("ANDROID_TAB") || deviceInfo.getOsAppType().equals("IPAD")) {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_tablet);
                } else if (deviceInfo.getOsAppType().equals("WEB") || deviceInfo.getOsAppType().equals("WAP")) {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_web);
                } else {
                    viewHolder.deviceImg.setImageResource(R.drawable.device_ic_tv);
                }
                if (deviceInfo.getLastTime() != null) {
                    viewHolder.deviceTime.setText(deviceInfo.getLastTime());
                }
                if (deviceInfo.getOsAppType().equals("ANDROIDBOX")) {
                    viewHolder.deviceCheckImg.setVisibility(View.GONE);
                } else {
                    viewHolder.deviceCheckImg.setVisibility(View.VISIBLE);
                }
            }

            if (deviceInfo.getDeviceName() != null) {
                viewHolder.deviceName.setText(deviceInfo.getDeviceName());
            }
            // Compares against this device's id; a match shows the avatar in the check slot and
            // disables clicks on the row.
            if (deviceInfo.getDeviceId() != null && deviceInfo.getDeviceId().equals(DeviceIdHelper.getDeviceId(context))) {
                viewHolder.deviceCheckImg.setImageResource(R.drawable.ic_account_avatar);
                viewHolder.layoutRoot.setClickable(false);
            } else {
                if (deviceInfo.isSelected()) {
                    viewHolder.deviceCheckImg.setImageResource(R.drawable.device_ic_selected);
                } else {
                    viewHolder.deviceCheckImg.setImageResource(R.drawable.device_ic_select);
                }
                // A new listener is created on each bind, so it always holds the device currently
                // shown in this holder.
                viewHolder.layoutRoot.setOnClickListener(new DeviceClickListener(this, viewHolder, deviceInfo));
            }
        }
    }

    public interface DeviceSelectListener {

        /**
         * Takes no arguments; the receiver must read the selected devices itself.
         */
        void onDeviceSelected();

    }

}
