/*
 * Shows the user's registered devices in a selectable list and sends a removal request for the
 * chosen ones, whose reply carries a ttl that opens an InputOtpDialog. The caller fills the public
 * fields (context, listener, devices, title, subServiceName, titleVisible) before showing it.
 * onViewCreated binds views, wires the buttons and builds the adapter over that same devices list.
 * Selection lives on each DeviceInfo and is mirrored in anySelected, which both the select-all
 * toggle and the adapter's onDeviceSelected callback update and which the delete button checks
 * before building the request. Each request's URL, codes and timing are logged through
 * HomeBoxActivity when an instance exists.
 */
package com.seltevo.tv360.ui.dialog;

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
import android.view.WindowManager;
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

import otp.OtpHostFragment;
import otp.OtpRequestCallback;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.DeviceInfo;
import com.seltevo.tv360.network.dto.DeviceInfoBody;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.ui.common.adapter.DevicesInfoAdapter;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import utils.DeviceUtils;
import utils.DialogHelper;
import utils.ScreenUtils;

public class DeviceRegManagerDialog extends DialogFragment implements DevicesInfoAdapter.SelectionListener {
    @BindView(R.id.list_devices_rv)
    public RecyclerView mListDevicesrv;
    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;
    @BindView(R.id.tvTitleDevice)
    public TextView tvTitleDevice;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;
    @BindView(R.id.btn_logout)
    public TextView tvLogout;
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;

    public String subServiceName;

    /**
     * When selectAll is true, the next tap on tvSelectAll selects every device and the label reads
     * choose_all. anySelected gates the delete button and picks its background.
     */
    public boolean selectAll = true, anySelected = false;
    /**
     * The adapter is given this same list, so selection flags it changes are seen here directly.
     */
    public List<DeviceInfo> devices = new ArrayList<>();

    public DevicesInfoAdapter adapter;

    @Override
    public void onDeviceSelected() {
        anySelected = false;
        if (devices != null && devices.size() > 0) {
            for (DeviceInfo deviceInfo : devices) {
                if (deviceInfo.isSelected()) {
                    anySelected = true;
                    break;
                }
            }
        }
        if (anySelected) {
            tvLogout.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
        } else {
            tvLogout.setBackgroundResource(R.drawable.bg_btn_follow);
        }

    }

    /**
     * It has no methods, but deleteDevices casts the listener to OtpHostFragment, so whatever is
     * assigned here must be one.
     */
    public interface OtpListener {
    }

    /**
     * Used for the loading dialog and the adapter, so it must be set before the view is created.
     */
    public Context context;
    public OtpListener listener;

    public String title;
    public boolean titleVisible = true;

    /**
     * Shows loading, then posts the body. After a token refresh it calls itself again with the
     * same body.
     */
    public void deleteDevices(DeviceInfoBody deviceInfoBody) {
        DialogHelper.showLoading(context);
        // rt records when the call starts and rst records when onRequest fires, so the logged
        // entry spans the request.
        RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().removeRegDevices(deviceInfoBody).enqueue(new BaseCallback() {
            @Override
            public void onResponse(Object response) {
                JsonElement element = (JsonElement) response;
                DialogHelper.hideLoading();
                // Without a listener or a response body the dialog just closes and no OTP prompt
                // appears.
                if (listener != null && element != null) {
                    JsonObject object = element.getAsJsonObject();
                    // The response must carry an integer ttl, which is passed on to the OTP dialog
                    // together with the same body.
                    int ttl = object.get("ttl").getAsInt();
                    // Ask for the OTP before the devices are removed
                    OtpHostFragment host = (OtpHostFragment) listener;
                    InputOtpDialog dialog = new InputOtpDialog();
                    dialog.phoneNumber = host.owner.confirm.getPhoneNumber();
                    dialog.ttl = ttl;
                    dialog.deviceInfoBody = deviceInfoBody;
                    dialog.callback = new OtpRequestCallback(host);
                    // Shown through the host confirm fragment's child manager, so it stays up
                    // after this dialog dismisses on the next line.
                    dialog.show(host.owner.confirm.getChildFragmentManager(), "dialogFragment");
                }
                dismiss();
            }

            @Override
            public void onRefreshTokenSuccess() {
                super.onRefreshTokenSuccess();
                // Repeats the whole request, including showLoading, with the body that was first
                // sent.
                deleteDevices(deviceInfoBody);
            }

            @Override
            public void onOtpExeed(String desc) {
                DialogHelper.hideLoading();
                super.onOtpExeed(desc);
                Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            public void onRefreshTokenFail(String desc) {
                DialogHelper.hideLoading();
                super.onRefreshTokenFail(desc);
                Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
                dismiss();
            }

            // Unlike the token-refresh and OTP-limit failures, a plain error leaves this dialog
            // open so the user can try again.
            @Override
            public void onError(String code, String desc) {
                DialogHelper.hideLoading();
                Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequest(String url, String hc, String rss) {
                super.onRequest(url, hc, rss);
                // Logging is skipped when no HomeBoxActivity instance is set.
                if (HomeBoxActivity.instance != null) {
                    requestAPI.setRst(System.currentTimeMillis());
                    requestAPI.setRu(url);
                    requestAPI.setHc(hc);
                    requestAPI.setRc(rss);

                    HomeBoxActivity.instance.logRequestApi(requestAPI);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be dropped before the layout is inflated. The transparent
        // window background leaves only the layout's own background visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.popup_devices_manager, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The label names the action the next tap will take, not the current state.
     */
    public void updateSelectAllText() {
        if (selectAll) {
            tvSelectAll.setText(getString(R.string.choose_all));
        } else {
            tvSelectAll.setText(getString(R.string.unselected));
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        if (DeviceUtils.isTablet(getContext())) {
            // Width comes from the whole display. On a 1200-pixel-wide tablet the dialog is
            // 1200*2/3 = 800 pixels and centred; on a 1080-pixel phone it is 1080*9/10 = 972.
            // Height always wraps the content.
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Repeats the onStart sizing so that a rotation picks up the new display width.
        super.onConfigurationChanged(newConfig);
        if (DeviceUtils.isTablet(getContext())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Clips child views to the root view's outline so they do not draw past its background
        // shape.
        view.setClipToOutline(true);
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);

        tvLogout.setVisibility(View.VISIBLE);

        // The button and the device heading both use the delete_device text.
        tvLogout.setText(getString(R.string.delete_device));
        tvTitleDevice.setText(getString(R.string.delete_device));
        updateSelectAllText();

        if (!titleVisible)
            mTitleTv.setVisibility(View.GONE);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips selectAll and the label first; with an empty list only the label changes
                // and anySelected keeps its value. Example: with three devices, the first tap
                // marks all three, sets anySelected true and switches the label to unselected; the
                // second tap clears all three.
                if (selectAll) {
                    selectAll = !selectAll;
                    updateSelectAllText();
                    if (devices != null && devices.size() > 0) {
                        anySelected = true;
                        for (DeviceInfo deviceInfo : devices) {
                            deviceInfo.setSelected(true);
                        }
                        if (adapter != null) {
                            // Every row is redrawn because all of the flags changed at once.
                            adapter.notifyDataSetChanged();
                        }
                        tvLogout.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
                    }
                } else {
                    selectAll = !selectAll;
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
            public void onClick(View v) {
                // Taps are ignored while nothing is selected.
                if (anySelected) {
                    // Starts from ScreenUtils' base body, then sets the sub-service, the selected
                    // ids and the type "reg".
                    DeviceInfoBody deviceInfoBody = ScreenUtils.buildDeviceInfoBody(getContext());
                    deviceInfoBody.setSubServiceName(subServiceName);
                    deviceInfoBody.setDeviceId(getSeletedDevices());
                    deviceInfoBody.setType("reg");
                    deleteDevices(deviceInfoBody);
                }
            }
        });

        // The adapter is rebuilt each time the view is created and reports row toggles back
        // through onDeviceSelected via its listener field.
        adapter = new DevicesInfoAdapter(context, devices);
        adapter.listener = this;
        mListDevicesrv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mListDevicesrv.setAdapter(adapter);
    }

    /**
     * Collects the ids of selected devices and skips null ids. Returns an empty list when the list
     * is null or nothing is selected.
     */
    private ArrayList<String> getSeletedDevices() {
        ArrayList<String> selectedDevices = new ArrayList<>();
        if (devices != null && devices.size() > 0) {
            for (DeviceInfo deviceInfo : devices) {
                if (deviceInfo.isSelected() && deviceInfo.getDeviceId() != null) {
                    selectedDevices.add(deviceInfo.getDeviceId());
                }
            }
        }
        return selectedDevices;
    }
}
