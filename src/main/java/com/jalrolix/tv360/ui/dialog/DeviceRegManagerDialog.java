/*
 * Shows a dialog that lists the devices in `devices` and lets the user tick some or all of them,
 * then sends one remove request carrying the ticked device ids. The caller fills the public fields
 * (`title`, `subServiceName`, `context`, `devices`, `ttlListener`, `showTitle`) before the view is
 * created, because onViewCreated reads them once to set up the header, the adapter and the click
 * handlers. Selection lives in each DeviceInfo's selected flag. Select-all writes it,
 * onDeviceClick and getDeviceIdSelected read it, and `anySelected` caches the result to decide
 * whether the delete button acts. On success the "ttl" value from the response goes to
 * `ttlListener`, and then the dialog closes.
 */
package com.jalrolix.tv360.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.DeviceInfo;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.common.adapter.DevicesInfoAdapter;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the adapter's listener in onViewCreated, so the adapter can report selection
 * changes through onDeviceClick.
 */
public class DeviceRegManagerDialog extends DialogFragment implements DevicesInfoAdapter.DeviceSelectListener {
    /**
     * Header text, read only in onViewCreated, so setting it after the view exists has no effect.
     */
    public String title;
    /**
     * Copied into the remove request body when the delete button is pressed.
     */
    public String subServiceName;
    public DevicesInfoAdapter adapter;
    /**
     * Gates the delete button. It starts false, so pressing delete does nothing until
     * onDeviceClick or select-all finds or makes a selection.
     */
    public boolean anySelected = false;
    /**
     * True means the next tap on the select-all label ticks every device; each tap flips it and
     * the label text follows.
     */
    public boolean selectAllChecked = true;
    /**
     * Caller-supplied context used for the loading indicator, the adapter and the layout manager,
     * separate from getContext().
     */
    public Context context;
    /**
     * Handed to the adapter in onViewCreated; selection changes are made on these DeviceInfo
     * objects in place, and reassigning this field later does not reach the adapter.
     */
    public List<DeviceInfo> devices = new ArrayList<>();

    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;
    @BindView(R.id.list_devices_rv)
    public RecyclerView mListDevicesrv;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;
    @BindView(R.id.btn_logout)
    public TextView tvLogout;
    @BindView(R.id.tvTitleDevice)
    public TextView tvTitleDevice;


    public interface TtlListener {
        /**
         * Receives the exact body that was sent together with the integer "ttl" read from a
         * successful response.
         */
        void onDeviceTtlReceived(DeviceInfoBody deviceInfoBody, int tll);
    }

    /**
     * Optional; when null, the "ttl" field is never read from the response.
     */
    public TtlListener ttlListener;

    /**
     * False hides the header title in onViewCreated.
     */
    public boolean showTitle = true;

    @Override
    public void onDeviceClick() {
        anySelected = false;
        if (devices != null && devices.size() > 0) {
            for (DeviceInfo deviceInfo : devices) {
                if (deviceInfo.isSelected()) {
                    anySelected = true;
                    break;
                }
            }
        }
        // The background marks the delete button as active or inactive; only `anySelected` decides
        // whether the click acts.
        if (anySelected) {
            tvLogout.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
        } else {
            tvLogout.setBackgroundResource(R.drawable.bg_btn_follow);
        }
    }

    /**
     * Shows a throttled loading indicator, starts a request-timing record and enqueues the remove
     * call. Every exit path (error, OTP limit, refresh failure, success) hides the indicator.
     */
    public void removeDevices(DeviceInfoBody deviceInfoBody) {
        DialogUtils.showLoadingThrottled(context);

        RequestAPI requestAPI = new RequestAPI();
        // Start time of the request; the end time is stamped in onRequest, so the pair spans the
        // network call.
        requestAPI.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().removeRegDevices(deviceInfoBody).enqueue(new BaseCallback() {
            @Override
            public void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                // Once a token refresh succeeds, the same body is sent again through a fresh call,
                // with a new timing record and loading indicator.
                removeDevices(deviceInfoBody);
            }

            @Override
            public void onRequest(String url, String responseCode, String errorCode, String mili, boolean isFinish) {
                super.onRequest(url, responseCode, errorCode, mili, isFinish);
                // The timing record is only kept when the home activity instance exists; otherwise
                // it is dropped.
                if (HomeBoxActivity.instance != null) {
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(url);
                    requestAPI.setHc(responseCode);
                    requestAPI.setRc(errorCode);
                    requestAPI.setMs(mili);
                    requestAPI.setIrt(isFinish);
                    HomeBoxActivity.instance.addRequestApi(requestAPI);
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                // On an ordinary error only a toast is shown and the dialog stays open, so the
                // user can press delete again.
                DialogUtils.dismissProgress();
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtpExeed(String message) {
                DialogUtils.dismissProgress();
                super.onOtpExeed(message);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                // OTP limit and refresh failure close the dialog instead of leaving it open for a
                // retry.
                dismiss();
            }

            @Override
            public void onRefreshTokenFail(String message) {
                DialogUtils.dismissProgress();
                super.onRefreshTokenFail(message);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            public void onResponse(Object response) {
                // The body is expected to be a JSON object with an integer "ttl". For example,
                // {"ttl": 30} passes 30 to the listener.
                JsonElement data = (JsonElement) response;
                DialogUtils.dismissProgress();
                if (ttlListener != null && data != null) {
                    int tll = data.getAsJsonObject().get("ttl").getAsInt();
                    ttlListener.onDeviceTtlReceived(deviceInfoBody, tll);
                }
                // Closes on success whether or not a listener got the ttl.
                dismiss();
            }
        });
    }

    public void updateSelectAllText() {
        // The label names the action the next tap performs: choose_all while `selectAllChecked` is
        // true, unselected after everything has been ticked.
        if (selectAllChecked) {
            tvSelectAll.setText(getString(R.string.choose_all));
        } else {
            tvSelectAll.setText(getString(R.string.unselected));
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LayoutSizes.isTablet(getContext())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Strips the platform title bar and makes the window background transparent, so only the
        // inflated layout's own background is drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.popup_devices_manager, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (LayoutSizes.isTablet(getContext())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields through DeviceRegManagerDialog_ViewBinding; every view access
        // below depends on this running first.
        ButterKnife.bind(this, view);
        // Clips the content to its background outline, so children cannot draw past its shape.
        view.setClipToOutline(true);
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);
        tvLogout.setVisibility(View.VISIBLE);
        tvLogout.setText(getString(R.string.delete_device));
        tvTitleDevice.setText(getString(R.string.delete_device));

        updateSelectAllText();

        if (!showTitle) {
            mTitleTv.setVisibility(View.GONE);
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag and label flip even when the list is null or empty, but selection,
                // `anySelected` and the button background change only when there are devices.
                if (selectAllChecked) {
                    selectAllChecked = !selectAllChecked;
                    updateSelectAllText();
                    if (devices != null && devices.size() > 0) {
                        anySelected = true;
                        for (DeviceInfo deviceInfo : devices) {
                            deviceInfo.setSelected(true);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        tvLogout.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
                    }
                } else {
                    selectAllChecked = !selectAllChecked;
                    updateSelectAllText();
                    if (devices != null && devices.size() > 0) {
                        anySelected = false;
                        for (DeviceInfo deviceInfo : devices) {
                            deviceInfo.setSelected(false);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        tvLogout.setBackgroundResource(R.drawable.bg_btn_follow);
                    }
                }
            }
        });

        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless `anySelected` is true. The body starts from the device's
                // own info and gets the sub-service, the ticked ids and type "reg".
                if (anySelected) {
                    DeviceInfoBody deviceInfoBody = ScreenUtils.createDeviceInfoBody(getContext());
                    deviceInfoBody.setSubServiceName(subServiceName);
                    deviceInfoBody.setDeviceId(getDeviceIdSelected());
                    deviceInfoBody.setType("reg");
                    removeDevices(deviceInfoBody);
                }
            }
        });


        // Built after binding so the RecyclerView exists; it shares `devices`, which select-all
        // mutates before calling notifyDataSetChanged.
        adapter = new DevicesInfoAdapter(context, devices);
        adapter.listener = this;

        mListDevicesrv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mListDevicesrv.setAdapter(adapter);
    }

    /**
     * Collects ids of ticked devices in list order and skips those with a null id. For example, A
     * (ticked, "a"), B (not ticked), C (ticked, null id) gives ["a"]; no devices gives an empty
     * list.
     */
    private ArrayList<String> getDeviceIdSelected(){
        ArrayList<String> deviceId = new ArrayList<String>();
        if (devices != null && devices.size() > 0) {
            for (DeviceInfo deviceInfo : devices) {
                if (deviceInfo.isSelected() && deviceInfo.getDeviceId() != null) {
                    deviceId.add(deviceInfo.getDeviceId());
                }
            }
        }
        return deviceId;
    }
}
