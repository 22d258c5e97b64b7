/*
 * Handles the result of a remove-devices request for the devices manager screen. On success it
 * drops the selected devices from the fragment's adapter and calls onDeviceClick. After a token
 * refresh it resends the same body with a new instance of this callback. When the session is
 * kicked out it leaves the screen, then backs up prefs and redirects to login. A failed refresh
 * opens LoginActivity for a result.
 */
package devices;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import com.seltevo.tv360.R;
import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.DeviceInfo;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.ui.common.adapter.DevicesInfoAdapter;
import com.jalrolix.tv360.ui.devices_manager.DevicesManagerFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public final class DeviceRemoveCallback extends BaseCallback {
    public final DevicesManagerFragment fragment;
    public final DeviceInfoBody body;

    public DeviceRemoveCallback(DevicesManagerFragment fragment, DeviceInfoBody body) {
        this.fragment = fragment;
        this.body = body;
    }

    @Override
    public final void onError(String errorCode, String message) {
        DialogUtils.dismissProgress();
        Toast.makeText(this.fragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onKickedOut() {
        DialogUtils.dismissProgress();
        super.onKickedOut();
        HomeBoxActivity.instance.onBackPressed();
        // The 500 ms delay lets the back press run first; the backup, clear and login redirect
        // happen afterwards.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                AppPrefs.backupAndClear(fragment.getHostActivity());
                LoginRedirect.redirectToLogin(fragment.getHostActivity());
            }
        }, 500);
    }

    @Override
    public final void onRefreshTokenFail(String message) {
        super.onRefreshTokenFail(message);
        if (!ReactiveUtils.isNullOrBlank(message)) {
            DialogUtils.showToast(this.fragment.getHostActivity(), message);
        }
        if (this.fragment.refreshLayout.isRefreshing()) {
            this.fragment.refreshLayout.setRefreshing(false);
        }
        DialogUtils.dismissProgress();
        // The login result comes back to the fragment under request code 111.
        this.fragment.startActivityForResult(new Intent(this.fragment.getHostActivity(), (Class<?>) LoginActivity.class), 111);
    }

    @Override
    public final void onRefreshTokenSuccess() {
        // Progress is shown again here because this retry is a new request. The new callback
        // dismisses it on response or error.
        DialogUtils.showProgress(this.fragment.getHostActivity());
        ServiceBuilder.getService().removeDevicesManager(this.body).enqueue(new DeviceRemoveCallback(this.fragment, this.body));
    }

    @Override
    public final void onResponse(Object response) {
        JsonElement jsonElement = (JsonElement) response;
        DialogUtils.dismissProgress();
        Toast.makeText(this.fragment.getContext(), this.fragment.getContext().getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
        // The filtering is skipped when there is no adapter or its list is null or empty, but
        // onDeviceClick still runs.
        if (this.fragment.devicesAdapter != null && this.fragment.devicesAdapter.devices != null && this.fragment.devicesAdapter.devices.size() > 0) {
            List<DeviceInfo> list = (List) this.fragment.devicesAdapter.devices;
            // Survivors are copied out before the clear below, because list is the same object as
            // adapter.devices. For example, 5 devices with 2 selected leave 3.
            ArrayList survivors = new ArrayList();
            for (DeviceInfo deviceInfo : list) {
                if (!deviceInfo.isSelected()) {
                    survivors.add(deviceInfo);
                }
            }
            DevicesInfoAdapter adapter = this.fragment.devicesAdapter;
            // The list is emptied and the adapter notified, then refilled with the survivors and
            // notified twice more.
            adapter.devices.clear();
            adapter.notifyDataSetChanged();
            DevicesInfoAdapter refilledAdapter = this.fragment.devicesAdapter;
            refilledAdapter.devices.addAll(survivors);
            refilledAdapter.notifyDataSetChanged();
            this.fragment.devicesAdapter.notifyDataSetChanged();
        }
        this.fragment.onDeviceClick();
    }
}
