/*
 * Confirmation handler on the scanner screen. "Yes" shows a throttled loading indicator, stamps a
 * new RequestAPI with the current time and enqueues the device-list request. DeviceListCallback
 * then dismisses the indicator and shows the result. "No" does nothing.
 */
package app.scanner;

import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.bar_code_scanner.ScalingScannerActivity;
import com.jalrolix.tv360.ui.dialog.InfoYesNoDialog;

import app.helper.DialogUtils;

public final class DeviceManagerConfirmListener implements InfoYesNoDialog.YesNoListener {
    public final ScalingScannerActivity activity;

    public DeviceManagerConfirmListener(ScalingScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnYesClick() {
        ScalingScannerActivity scalingScannerActivity = this.activity;
        DialogUtils.showLoadingThrottled(scalingScannerActivity.getApplicationContext());

        RequestAPI requestAPI = new RequestAPI();
        // rt records when the call was queued. DeviceListCallback adds the request-time fields in
        // onRequest.
        requestAPI.setRt(System.currentTimeMillis());

        ServiceBuilder.getService().getListDevicesManager().enqueue(new DeviceListCallback(scalingScannerActivity, requestAPI));
    }

    @Override
    public void onBtnNoClick() {
        // Do nothing
    }

}
