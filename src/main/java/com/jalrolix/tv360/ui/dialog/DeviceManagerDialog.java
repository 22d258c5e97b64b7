/*
 * Dialog fragment that lists the user's devices, lets them be selected one at a time or all at
 * once, and asks the server to remove the selected ones. setDialogData must be called before the
 * view is created, because onViewCreated reads the title, context and device list and builds the
 * adapter from them. Selection is held on the DeviceInfo objects that the adapter also shows;
 * hasSelection tracks whether any is selected, and it sets both the remove button's background and
 * whether a tap sends a request. The request goes to one of two endpoints chosen by
 * useDevicesManagerApi. On success the listener is told and the dialog closes; after a token
 * refresh the same request is sent again.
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

import app.text.ReactiveUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description: Dialog for selecting and removing registered devices
 */
public class DeviceManagerDialog extends DialogFragment implements DevicesInfoAdapter.DeviceSelectListener {

    /**
     * These views are filled in by ButterKnife.bind in onViewCreated and are null before then, so
     * methods that touch them must not run earlier.
     */
    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;

    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;

    @BindView(R.id.btn_logout)
    public TextView tvLogout;

    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;

    /**
     * Built over the same list as devices, so setSelected changes made here appear on screen once
     * notifyDataSetChanged is called.
     */
    public DevicesInfoAdapter adapter;
    @BindView(R.id.list_devices_rv)
    public RecyclerView mListDevicesrv;
    /**
     * Caller-supplied context used for the loading indicator and the adapter; the toasts use
     * getContext() instead.
     */
    public Context context;
    public String titleText;
    public String authToken;
    public String logoutText;
    /**
     * True while at least one device is selected; the remove button sends nothing while it is
     * false.
     */
    public boolean hasSelection = false;
    /**
     * When true removal uses removeDevicesManager (which also shows a success toast), otherwise
     * removeDevices.
     */
    public boolean useDevicesManagerApi = false;
    public List<DeviceInfo> devices = new ArrayList<>();
    /**
     * True means the next tap on the select-all label selects devices; false means it clears them,
     * and updateSelectAllText shows the matching label.
     */
    public boolean selectAllPending = true;
    /**
     * When false, onViewCreated hides the title view.
     */
    public boolean titleVisible = true;
    /**
     * Optional; called after a successful removal, before the dialog is dismissed.
     */
    public DevicesChangedListener listener;

    /**
     * Set data for dialog
     *
     * @param titleText data title of dialog
     */
    public final void setDialogData(Context mContext, String titleText, List<DeviceInfo> devices, String token, boolean isUseDeviceManagerApi, String logoutText) {
        // The caller's list is stored as given, so selection flags set here change those same
        // DeviceInfo objects.
        this.devices = devices;
        this.context = mContext;
        this.titleText = titleText;
        this.authToken = token;
        this.useDevicesManagerApi = isUseDeviceManagerApi;
        this.logoutText = logoutText;
    }

    /**
     * Rescans the list and stops at the first selected device; for example, with three devices and
     * only the third selected, the loop ends there, hasSelection becomes true and the button gets
     * the ripple background. An empty or null list leaves hasSelection false. selectAllPending is
     * not changed here.
     */
    @Override
    public final void onDeviceClick() {
        hasSelection = false;
        if (devices != null && devices.size() > 0) {
            for (DeviceInfo device : devices) {
                if (device.isSelected()) {
                    hasSelection = true;
                    break;
                }
            }
        }
        if (hasSelection) {
            tvLogout.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
        } else {
            tvLogout.setBackgroundResource(R.drawable.bg_btn_follow);
        }
    }

    /**
     * rt stores the time the request was started; the callbacks below add the rest of the request
     * record.
     */
    public final void sendRemoveDevices(DeviceInfoBody body) {
        DialogUtils.showLoadingThrottled(context);
        RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());
        ServiceBuilder.getService()
                .removeDevices(body)
                .enqueue(new BaseCallback<JsonElement>() {

                    @Override
                    public void onRequest(String url,
                                          String code,
                                          String error,
                                          String message,
                                          boolean isRetryRequest) {
                        super.onRequest(url, code, error, message, isRetryRequest);
                        // The request record is added only while a HomeBoxActivity instance
                        // exists; otherwise the timing is dropped.
                        if (HomeBoxActivity.instance != null) {
                            requestAPI.setRst(System.currentTimeMillis());
                            requestAPI.setRu(url);
                            requestAPI.setHc(code);
                            requestAPI.setRc(error);
                            requestAPI.setMs(message);
                            requestAPI.setIrt(isRetryRequest);
                            HomeBoxActivity.instance.addRequestApi(requestAPI);
                        }
                    }

                    @Override
                    public void onResponse(JsonElement response) {
                        DialogUtils.dismissProgress();
                        if (listener != null) {
                            listener.onDevicesChanged();
                        }
                        // Closing the dialog comes after the listener is notified, so the caller
                        // can reload its device list.
                        dismiss();
                    }

                    @Override
                    public void onError(String code, String message) {
                        DialogUtils.dismissProgress();
                        // On error the dialog stays open with its selection intact, so the user
                        // can try again.
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        // Resends the same body after the token is refreshed; this builds a new
                        // RequestAPI and shows the loading indicator again.
                        sendRemoveDevices(body);
                    }
                });
    }

    /**
     * Same flow as sendRemoveDevices but against the devices-manager endpoint, with a success
     * toast before closing.
     */
    public final void sendRemoveDevicesManager(DeviceInfoBody body) {
        DialogUtils.showLoadingThrottled(context);
        RequestAPI requestAPI = new RequestAPI();
        requestAPI.setRt(System.currentTimeMillis());
        ServiceBuilder.getService()
                .removeDevicesManager(body)
                .enqueue(new BaseCallback<JsonElement>() {

                    @Override
                    public void onRequest(String url,
                                          String code,
                                          String error,
                                          String message,
                                          boolean isRetryRequest) {
                        super.onRequest(url, code, error, message, isRetryRequest);
                        if (HomeBoxActivity.instance != null) {
                            requestAPI.setRst(System.currentTimeMillis());
                            requestAPI.setRu(url);
                            requestAPI.setHc(code);
                            requestAPI.setRc(error);
                            requestAPI.setMs(message);
                            requestAPI.setIrt(isRetryRequest);
                            HomeBoxActivity.instance.addRequestApi(requestAPI);
                        }
                    }

                    @Override
                    public void onResponse(JsonElement response) {
                        DialogUtils.dismissProgress();
                        Toast.makeText(
                                getContext(),
                                getString(R.string.success),
                                Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.onDevicesChanged();
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(String code, String message) {
                        DialogUtils.dismissProgress();
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRefreshTokenSuccess() {
                        sendRemoveDevicesManager(body);
                    }
                });
    }

    /**
     * The label names the next action: "choose all" while selectAllPending is true, otherwise
     * "unselected".
     */
    public final void updateSelectAllText() {
        if (selectAllPending) {
            tvSelectAll.setText(getString(R.string.choose_all));
        } else {
            tvSelectAll.setText(R.string.unselected);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only tablets are resized here, to two thirds of the full screen width (1920 px gives
        // 1280) and centred; phones keep the width set in onStart.
        if (LayoutSizes.isTablet(getContext())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in
     *                           the fragment,
     * @param container          If non-null, this is the parent view that the fragment's UI should be
     *                           attached to. The fragment should not add the view itself, but this can be
     *                           used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous
     *                           saved state as given here.
     * @return View for the fragment
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // No title bar and a transparent window background
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show, without the default
        // dialog frame behind it.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View contentView = inflater.inflate(R.layout.popup_devices_manager,
                container,
                false);
        return contentView;
    }

    @Override
    public final void onResume() {
        // Does nothing beyond the default behaviour.
        super.onResume();
    }

    /**
     * Set the dialog dimensions
     */
    @Override
    public final void onStart() {
        // The size is set on each start because the window exists only then: tablets get two
        // thirds of the screen width and are centred, other devices get nine tenths (1080 px gives
        // 972). Multiplying before dividing keeps the integer result close to the true fraction.
        super.onStart();
        if (LayoutSizes.isTablet(getContext())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound view is used below; it fills mTitleTv, tvLogout, tvSelectAll,
        // imgClose and mListDevicesrv.
        ButterKnife.bind(this, view);
        // Clips child views to the view's outline so content does not draw past its shape.
        view.setClipToOutline(true);
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(titleText);
        tvLogout.setVisibility(View.VISIBLE);
        // With no logoutText the label from the layout is kept.
        if (logoutText != null) {
            tvLogout.setText(logoutText);
        }
        updateSelectAllText();
        if (!titleVisible) {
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
                if (selectAllPending) {
                    selectAllPending = false;
                    updateSelectAllText();
                    // With an empty or null list only the label flips; hasSelection and the button
                    // background stay as they were.
                    if (devices != null && devices.size() > 0) {
                        hasSelection = true;
                        // Android box devices are never selected by "select all"
                        for (DeviceInfo deviceInfo : devices) {
                            // A device is skipped if either its OS type or its OS app type equals
                            // "ANDROIDBOX" exactly; a null field counts as no match.
                            if (!((deviceInfo.getOsType() != null && deviceInfo.getOsType().equals("ANDROIDBOX")) ||
                                    (deviceInfo.getOsAppType() != null && deviceInfo.getOsAppType().equals("ANDROIDBOX")))) {
                                deviceInfo.setSelected(true);
                            }

                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        tvLogout.setBackgroundResource(R.drawable.ripple_effect_btn_ok);
                    }
                } else {
                    // Clears every device, including any the user had picked one by one.
                    selectAllPending = true;
                    updateSelectAllText();
                    if (devices != null && devices.size() > 0) {
                        hasSelection = false;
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
                // Without a selection the tap is ignored.
                if (hasSelection) {
                    DeviceInfoBody body = ScreenUtils.buildDeviceInfoBody(getContext());
                    body.setAuthToken(authToken);
                    // Selected devices that have an id are joined in list order, the first without
                    // a separator and later ones after a comma; ids 12 and 34 give "12,34".
                    // Selected devices with a null id are left out.
                    String deviceIds = "";
                    if (devices != null && devices.size() > 0) {
                        for (DeviceInfo deviceInfo : devices) {
                            if (deviceInfo.isSelected() && deviceInfo.getId() != null) {
                                if (ReactiveUtils.isNullOrBlank(deviceIds)) {
                                    deviceIds = deviceIds + deviceInfo.getId();
                                } else {
                                    deviceIds = deviceIds + "," + deviceInfo.getId();
                                }
                            }
                        }
                    }
                    body.setDeviceIds(deviceIds);
                    if (useDevicesManagerApi) {
                        sendRemoveDevicesManager(body);
                    } else {
                        sendRemoveDevices(body);
                    }
                }
            }
        });

        // The adapter is created here, after setDialogData, over the same devices list; setting
        // its listener to this dialog lets it report selection changes through onDeviceClick.
        adapter = new DevicesInfoAdapter(context, devices);
        adapter.listener = this;
        mListDevicesrv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mListDevicesrv.setAdapter(adapter);
    }

    /**
     * Lets the caller react after devices have been removed, such as by reloading its list.
     */
    public interface DevicesChangedListener {
        void onDevicesChanged();
    }
}
