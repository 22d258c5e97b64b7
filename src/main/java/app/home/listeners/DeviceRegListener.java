/*
 * Handles the answer to a yes/no prompt. Yes builds a device manager dialog, fills it from the
 * stream when one is given, and shows it. When that dialog reports a device and its TTL, an OTP
 * entry dialog opens with a countdown that starts from that TTL. Both dialogs are shown through
 * the fragment manager of the static HomeBoxActivity.instance, so that activity must exist both
 * when Yes is clicked and when the TTL arrives. No does nothing.
 */
package app.home.listeners;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.ui.dialog.DeviceRegManagerDialog;
import com.jalrolix.tv360.ui.dialog.InfoYesNoDialog;
import com.jalrolix.tv360.ui.dialog.InputOtpDialog;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadContentAdapter;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * On confirmation, shows the device manager dialog, whose TTL callback opens the OTP entry
 * dialog.
 */
public final class DeviceRegListener implements InfoYesNoDialog.YesNoListener {

    private final HomeBoxDownloadContentAdapter adapter;
    private final DataStream stream;

    public DeviceRegListener(HomeBoxDownloadContentAdapter adapter, DataStream stream) {
        this.adapter = adapter;
        this.stream = stream;
    }

    @Override
    public void onBtnYesClick() {
        DeviceRegManagerDialog deviceRegManagerDialog = new DeviceRegManagerDialog();

        deviceRegManagerDialog.ttlListener = new DeviceRegManagerDialog.TtlListener() {
            @Override
            public void onDeviceTtlReceived(DeviceInfoBody deviceInfoBody, int ttl) {

                final InputOtpDialog dialogFragment = new InputOtpDialog();
                dialogFragment.context = adapter.context;
                // The TTL is passed through unchanged as the countdown start, so a ttl of 60
                // starts the OTP countdown at 60.
                dialogFragment.countdownSeconds = ttl;
                dialogFragment.deviceInfo = deviceInfoBody;

                dialogFragment.countdownListener = new InputOtpDialog.OnCountdownFinishedListener() {
                    @Override
                    public void onCountdownFinished() {
                        // When the countdown ends, only this flag on the activity is raised;
                        // nothing else is changed here.
                        HomeBoxActivity.instance.countdownFinished = true;
                    }
                };

                dialogFragment.show(HomeBoxActivity.instance.getSupportFragmentManager(), "dialogFragment");
            }
        };

        // With a null stream the dialog is shown without a device list or service name, and those
        // fields keep the dialog's own defaults.
        if (stream != null) {
            deviceRegManagerDialog.devices = stream.getDeviceInfos();
            deviceRegManagerDialog.subServiceName = stream.getSubServiceName();
        }
        deviceRegManagerDialog.context = adapter.context;
        deviceRegManagerDialog.title = adapter.context.getString(R.string.title_devices_manager);
        deviceRegManagerDialog.show(HomeBoxActivity.instance.getSupportFragmentManager(), "deviceRegManagerDialog");
    }

    @Override
    public void onBtnNoClick() {

    }
}
