/*
 * Answers the yes/no prompt shown from MappingAccountDialog. Yes fetches the device list for this
 * device using the given auth token, and no does nothing.
 */
package com.jalrolix.tv360.ui.dialog;

import app.helper.DialogUtils;
import app.helper.ScreenUtils;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import ui.DeviceListCallback;

public final class YesClickHandler implements InfoYesNoDialog.YesNoListener {
    public final AuthenData authData;
    public final MappingAccountDialog dialog;

    public YesClickHandler(MappingAccountDialog mappingAccountDialog, AuthenData authenData) {
        this.dialog = mappingAccountDialog;
        this.authData = authenData;
    }

    @Override
    public void onBtnNoClick() {
    }

    @Override
    public void onBtnYesClick() {
        MappingAccountDialog mappingAccountDialog = this.dialog;
        AuthenData authenData = this.authData;
        // The body pairs this device's id with the account's auth token and leaves its third field
        // null. The loading indicator is shown before the request is sent, and DeviceListCallback
        // receives the result together with the same body.
        DeviceInfoBody deviceInfoBody = new DeviceInfoBody(ScreenUtils.getDeviceId(mappingAccountDialog.getContext()), authenData.getAuthToken(), null);
        DialogUtils.showLoadingThrottled(mappingAccountDialog.getContext());
        ServiceBuilder.getService().getListDevices(deviceInfoBody).enqueue(new DeviceListCallback(mappingAccountDialog, deviceInfoBody));
    }
}
