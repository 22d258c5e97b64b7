/*
 * Network callback for the device-list request started from the scanner screen. A response closes
 * the progress indicator and opens a DeviceManagerDialog listing the returned devices, with the
 * activity as its listener. An error only closes the indicator. When the request is issued, timing
 * and status fields are written to the RequestAPI passed in, which is then handed to the home
 * activity.
 */
package app.scanner;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.bar_code_scanner.ScalingScannerActivity;
import com.jalrolix.tv360.ui.dialog.DeviceManagerDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.DialogUtils;

import java.util.List;

public final class DeviceListCallback extends BaseCallback {
    public final ScalingScannerActivity activity;
    public final RequestAPI request;

    public DeviceListCallback(ScalingScannerActivity activity, RequestAPI request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        // Raw List cast: the element type is whatever the device-list service returns, and it is
        // passed unchanged to the dialog.
        List userDeviceList = (List) response;

        DialogUtils.dismissProgress();

        final DeviceManagerDialog deviceManagerDialog = new DeviceManagerDialog();
        deviceManagerDialog.setDialogData(activity.getApplicationContext(), activity.getString(R.string.title_devices_manager), userDeviceList, null, true, activity.getString(R.string.account_menu_logout));

        // With the activity set as listener, it receives the dialog's events.
        deviceManagerDialog.listener = activity;
        deviceManagerDialog.show(activity.getSupportFragmentManager(), "dialogFragment");
    }

    @Override
    public void onError(String code, String msg) {
        DialogUtils.dismissProgress();
    }

    @Override
    public void onRequest(String url, String hc, String rc, String ms, boolean irt) {
        super.onRequest(url, hc, rc, ms, irt);

        // The request data is recorded only while the static HomeBoxActivity instance exists.
        // Otherwise it is dropped.
        if (HomeBoxActivity.instance != null) {
            // rst is stamped when the request is issued, while rt was set earlier when the call
            // was queued. Comparing the two gives the queueing delay.
            request.setRst(System.currentTimeMillis());
            request.setRu(url);
            request.setHc(hc);
            request.setRc(rc);
            request.setMs(ms);
            request.setIrt(irt);

            HomeBoxActivity.instance.addRequestApi(request);
        }
    }

}
