/*
 * Receives the result of a device-list request made from the account mapping dialog, hides the
 * progress indicator and opens a device manager dialog listing the devices.
 */
package ui;

import androidx.fragment.app.Fragment;

import app.helper.DialogUtils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.ui.dialog.DeviceManagerDialog;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;

import java.util.List;

public final class DeviceListCallback extends BaseCallback {
    public final MappingAccountDialog dialog;
    /**
     * Supplies the auth token handed to the device manager dialog.
     */
    public final DeviceInfoBody deviceInfo;

    public DeviceListCallback(MappingAccountDialog dialog, DeviceInfoBody deviceInfo) {
        this.dialog = dialog;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final void onError(String errorCode, String description) {
        DialogUtils.dismissProgress();
        // The progress is dismissed before the base class handles the error.
        // BaseCallback.onError is abstract, so there is no base handling to pass the error on to.
    }

    @Override
    public final void onResponse(Object response) {
        // The response is cast to a List, so any other response type throws ClassCastException
        // here.
        List devices = (List) response;
        DialogUtils.dismissProgress();
        Fragment frag = this.dialog;
        String authToken = this.deviceInfo.getAuthToken();
        DeviceManagerDialog managerDialog = new DeviceManagerDialog();
        // The dialog receives the mapping dialog's context, the device list, the token, a false
        // flag and the logout label as its button text.
        managerDialog.setDialogData(frag.getContext(), frag.getString(R.string.title_devices_manager), devices, authToken, false,
                frag.getString(R.string.account_menu_logout));
        // Shown through the child fragment manager, so the new dialog is owned by the mapping
        // dialog.
        managerDialog.show(frag.getChildFragmentManager(), "dialogFragment");
    }
}
