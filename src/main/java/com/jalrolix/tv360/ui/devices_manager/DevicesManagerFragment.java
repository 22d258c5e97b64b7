/*
 * Lists the devices signed in to the account and lets the user select some and sign them out.
 * loadDevices fetches the list and then shows the list header and logout button, a no-data text,
 * or a retry button on error. It also retries after a token refresh, opens the login screen under
 * request code 111, or redirects when the session is kicked out. Selection lives in each
 * DeviceInfo and in the anySelected and selectAllPending flags, and onDeviceClick recomputes
 * anySelected and the logout button's look. The logout popup sends the selected ids through
 * removeDevicesManager, and DeviceRemoveCallback handles the result.
 */
package com.jalrolix.tv360.ui.devices_manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.DeviceInfo;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.ui.common.adapter.DevicesInfoAdapter;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.LoginActivity;

import app.analytics.DeviceIdentity;
import app.base.BaseFragment;
import app.base.Presenter;
import devices.DeviceRemoveCallback;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.network.CommonUtils;
import ui.BaseDialogAction;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.util.ArrayList;
import java.util.List;

public class DevicesManagerFragment extends BaseFragment implements DevicesInfoAdapter.DeviceSelectListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.list_devices_rv)
    public RecyclerView mListDevicesrv;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.btn_logout)
    public TextView tvLogout;
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;
    @BindView(R.id.btn_error_connection_retry)
    public Button btnRetry;
    /**
     * This id comes from the Facebook SDK's R class, not the app's own R.
     */
    @BindView(com.facebook.R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.view_list_device)
    public LinearLayout headerListDevicesLayout;
    @BindView(R.id.tvNoContent)
    public TextView noDataTv;

    /**
     * Created on the first non-empty response and reused afterwards. Later loads append into its
     * devices list, which onRefresh and onActivityResult clear before loading again.
     */
    public DevicesInfoAdapter devicesAdapter;
    /**
     * True when at least one listed device is selected; the logout button opens its popup only
     * while this is true.
     */
    public boolean anySelected = false;
    /**
     * True means the select-all label offers to select everything; each tap on it flips the flag.
     */
    public boolean selectAllPending = true;

    /**
     * Called by the adapter and after bulk selection changes here. It stops at the first selected
     * device and switches the logout background between the enabled ripple and the disabled follow
     * style. A null or empty list leaves anySelected false.
     */
    @Override
    public void onDeviceClick() {
        List<DeviceInfo> devices = devicesAdapter.devices;
        anySelected = false;
        if (devices != null && devices.size() > 0) {
            for (DeviceInfo info : devices) {
                if (info.isSelected()) {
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

    public void loadDevices() {
        progressBar.setVisibility(View.VISIBLE);
        ServiceBuilder.getService().getListDevicesManager().enqueue(new BaseCallback<List<DeviceInfo>>() {
            @Override
            public void onResponse(List<DeviceInfo> data) {
                progressBar.setVisibility(View.GONE);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // A null or empty list hides the header and logout button and shows the no-data
                // text instead.
                if (data == null || data.size() <= 0) {
                    headerListDevicesLayout.setVisibility(View.GONE);
                    tvLogout.setVisibility(View.GONE);
                    noDataTv.setText(R.string.no_data);
                    noDataTv.setVisibility(View.VISIBLE);
                } else {
                    headerListDevicesLayout.setVisibility(View.VISIBLE);
                    tvLogout.setVisibility(View.VISIBLE);
                    noDataTv.setVisibility(View.GONE);
                    // On first use the adapter gets this fragment as its selection listener and a
                    // vertical LinearLayoutManager. On later responses the new items are appended
                    // to the existing list.
                    if (devicesAdapter == null) {
                        devicesAdapter = new DevicesInfoAdapter(getHostActivity(), data);
                        devicesAdapter.listener = DevicesManagerFragment.this;
                        LinearLayoutManager lnm = new LinearLayoutManager(getHostActivity(),
                                LinearLayoutManager.VERTICAL, false);
                        mListDevicesrv.setLayoutManager(lnm);
                        mListDevicesrv.setAdapter(devicesAdapter);
                    } else {
                        devicesAdapter.devices.addAll(data);
                        devicesAdapter.notifyDataSetChanged();
                        devicesAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String message, String messageCode) {
                // On failure only the retry button stays visible; tapping it hides the button and
                // loads again.
                progressBar.setVisibility(View.GONE);
                headerListDevicesLayout.setVisibility(View.GONE);
                tvLogout.setVisibility(View.GONE);
                noDataTv.setVisibility(View.GONE);
                btnRetry.setVisibility(View.VISIBLE);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onRefreshTokenFail(String message) {
                super.onRefreshTokenFail(message);

                if (!ReactiveUtils.isNullOrBlank(message))
                    DialogUtils.showToast(getHostActivity(), message);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                DialogUtils.dismissProgress();
                Intent i = new Intent(getHostActivity(), LoginActivity.class);
                // 111: request code for the login screen
                startActivityForResult(i, 111);
            }

            @Override
            public void onKickedOut() {
                DialogUtils.dismissProgress();
                super.onKickedOut();
                HomeBoxActivity.instance.onBackPressed();
                AppPrefs.backupAndClear(getHostActivity());
                LoginRedirect.redirectToLogin(getHostActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                // After the token refreshes, the same request is issued again through a fresh
                // loadDevices call.
                loadDevices();
            }
        });
    }

    /**
     * The label follows selectAllPending: "choose all" while a select-all is pending, "unselected"
     * after it.
     */
    public void updateSelectAllText() {
        if (selectAllPending) {
            tvSelectAll.setText(getString(R.string.choose_all));
        } else {
            tvSelectAll.setText(R.string.unselected);
        }
    }

    @Override
    public Presenter createPresenter() {
        // No presenter is used; this fragment calls the service itself.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If login under request code 111 ends with a non-OK result, this screen closes. After any
        // OK result, the list is emptied and initViews runs again, which re-sets the listeners and
        // reloads.
        if (requestCode == 111 && resultCode != Activity.RESULT_OK) {
            HomeBoxActivity.instance.onBackPressed();
        }
        if (resultCode == Activity.RESULT_OK) {
            if (devicesAdapter != null) {
                devicesAdapter.devices.clear();
                devicesAdapter.notifyDataSetChanged();
            }
            initViews();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devices_manager;
    }

    @Override
    public void onRefresh() {
        // When offline, a toast is shown and the spinner stops, and the current list is left
        // untouched.
        if (!CommonUtils.isNetworkConnected(getHostActivity())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network_connected) + "", Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // Emptying the list and calling onDeviceClick resets anySelected to false and greys the
        // logout button before the reload.
        if (devicesAdapter != null) {
            devicesAdapter.devices.clear();
            devicesAdapter.notifyDataSetChanged();
            onDeviceClick();
        }
        selectAllPending = true;
        updateSelectAllText();
        //ẩn
        headerListDevicesLayout.setVisibility(View.GONE);
        tvLogout.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);
        loadDevices();
    }

    @Override
    public void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        //ẩn
        progressBar.setVisibility(View.VISIBLE);
        headerListDevicesLayout.setVisibility(View.GONE);
        tvLogout.setVisibility(View.GONE);
        noDataTv.setVisibility(View.GONE);

        updateSelectAllText();
        // The first tap selects every device except those whose OS type or OS app type is
        // "ANDROIDBOX" and the one whose device id equals this device's DRM id; the next tap
        // deselects all. For example, with three devices where one is ANDROIDBOX and one is this
        // device, only the third becomes selected.
        tvSelectAll.setOnClickListener(view -> {
            if (selectAllPending) {
                selectAllPending = !selectAllPending;
                updateSelectAllText();
                List<DeviceInfo> devices = devicesAdapter.devices;
                if (devices != null && devices.size() > 0) {
                    // This early true is recomputed by onDeviceClick below from the actual
                    // selection, so it ends up false if every device was skipped.
                    anySelected = true;
                    for (DeviceInfo info : devices) {
                        if ((info.getOsType() != null && info.getOsType().equals("ANDROIDBOX")) || (info.getOsAppType() != null && info.getOsAppType().equals("ANDROIDBOX"))) {
                            continue;
                        }

                        if (info.getDeviceId() != null && info.getDeviceId().equals(DeviceIdentity.getDeviceDrmId(getHostActivity()))) {
                            continue;
                        }
                        info.setSelected(true);
                    }
                    if (devicesAdapter != null) {
                        devicesAdapter.notifyDataSetChanged();
                    }
                    onDeviceClick();
                }
            } else {
                selectAllPending = !selectAllPending;
                updateSelectAllText();
                List<DeviceInfo> devices = devicesAdapter.devices;
                if (devices != null && devices.size() > 0) {
                    // The deselect path sets the disabled background directly instead of calling
                    // onDeviceClick.
                    anySelected = false;
                    for (DeviceInfo info : devices) {
                        info.setSelected(false);
                    }
                    if (devicesAdapter != null) {
                        devicesAdapter.notifyDataSetChanged();
                    }
                    tvLogout.setBackgroundResource(R.drawable.bg_btn_follow);
                }
            }
        });
        tvLogout.setOnClickListener(view -> {
            // A tap with nothing selected does nothing.
            if (anySelected) {
                MyPopup myPopup = new MyPopup();
                final ArrayList<BaseDialogAction> actions = new ArrayList<>();
                // The cancel choice only closes the popup.
                BaseDialogAction cancelDelAction = new DismissOption(getString(R.string.text_cancel), myPopup);
                actions.add(new BaseDialogAction(getString(R.string.account_menu_logout)) {
                    @Override
                    public void dismissPopup() {
                        DeviceInfoBody deleteDevices = ScreenUtils.buildDeviceInfoBody(getHostActivity());
                        List<DeviceInfo> devices = devicesAdapter.devices;
                        // Ids are comma-joined, with the first added without a leading comma;
                        // selected ids 5 and 9 give "5,9". Selected devices with a null id are
                        // left out.
                        String ids = "";
                        if (devices != null && devices.size() > 0) {
                            for (DeviceInfo info : devices) {
                                if (info.isSelected()) {
                                    if (info.getId() != null) {
                                        if (ReactiveUtils.isNullOrBlank(ids))
                                            ids += info.getId();
                                        else
                                            ids += "," + info.getId();
                                    }
                                }
                            }
                        }
                        deleteDevices.setDeviceIds(ids);
                        // The callback receives this fragment and the request body, and the
                        // progress dialog is shown before the request is queued.
                        DeviceRemoveCallback callback = new DeviceRemoveCallback(DevicesManagerFragment.this, deleteDevices);
                        DialogUtils.showProgress(getHostActivity());
                        ServiceBuilder.getService().removeDevicesManager(deleteDevices).enqueue(callback);
                    }
                });
                actions.add(cancelDelAction);
                // The message reads logout_message, then the count from getCountSecect, then the
                // device title, each separated by a space.
                myPopup.setData(getHostActivity(),
                        getHostActivity().getString(R.string.text_alert),
                        getString(R.string.logout_message) + " " + getCountSecect() + " " + getString(R.string.tiltle_device),
                        actions);
                myPopup.showDialog(getHostActivity().getSupportFragmentManager());
            }
        });
        btnRetry.setOnClickListener(v -> {
            btnRetry.setVisibility(View.GONE);
            loadDevices();
        });
        // The initial load starts once all listeners are set up.
        loadDevices();
    }

    /**
     * Counts selected devices that have a non-null id, the same ones whose ids go into the removal
     * request, so the popup count matches what is sent.
     */
    private int getCountSecect() {
        int count = 0;
        List<DeviceInfo> devices = devicesAdapter.devices;
        if (devices != null && devices.size() > 0) {
            for (DeviceInfo info : devices) {
                if (info.isSelected()) {
                    if (info.getId() != null) {
                        count += 1;
                    }
                }
            }
        }
        return count;
    }
}
