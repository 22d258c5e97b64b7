/*
 * Handles the answer to a yes/no prompt about the device manager. "No" does nothing, and "yes"
 * builds a device registration manager dialog that lists the stream's devices. When that dialog
 * reports a device and a TTL, an OTP input dialog opens with the TTL as its countdown. When the
 * countdown ends, the home activity is marked as having finished the OTP flow and the top player's
 * controls are hidden. Both dialogs are shown on the top player's child fragment manager under the
 * same tag.
 */
package app.miniplay.callbacks;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.DeviceInfo;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.ui.dialog.DeviceRegManagerDialog;
import com.jalrolix.tv360.ui.dialog.InfoYesNoDialog;
import com.jalrolix.tv360.ui.dialog.InputOtpDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;

import app.base.BaseActivity;

import java.util.List;

public final class DeviceManagerConfirmListener implements InfoYesNoDialog.YesNoListener {
   public final AlticastTopPlayerFragmentBase base;
   public final DataStream stream;

   public DeviceManagerConfirmListener(AlticastTopPlayerFragmentBase base, DataStream stream) {
      this.base = base;
      this.stream = stream;
   }

   @Override
   public final void onBtnNoClick() {
   }

   @Override
   public final void onBtnYesClick() {
      DeviceRegManagerDialog dialogFragment2 = new DeviceRegManagerDialog();
      // The TTL listener is attached before the code decides whether to show the dialog.
      dialogFragment2.ttlListener = new DeviceRegManagerDialog.TtlListener() {
         @Override
         public final void onDeviceTtlReceived(DeviceInfoBody deviceInfo, int ttl) {
            InputOtpDialog dialogFragment1 = new InputOtpDialog();
            dialogFragment1.context = DeviceManagerConfirmListener.this.base.getHostActivity();
            // The ttl value becomes the countdown length unchanged; for example, a ttl of 120
            // gives a 120-second countdown.
            dialogFragment1.countdownSeconds = ttl;
            dialogFragment1.deviceInfo = deviceInfo;
            dialogFragment1.countdownListener = new InputOtpDialog.OnCountdownFinishedListener() {
               @Override
               public final void onCountdownFinished() {
                  // HomeBoxActivity.instance is read when the countdown ends, not when the
                  // listener is created.
                  HomeBoxActivity.instance.otpFlowFinished = true;
                  DeviceManagerConfirmListener.this.base.setControlsVisible(false);
               }
            };
            dialogFragment1.show(DeviceManagerConfirmListener.this.base.getChildFragmentManager(), "dialogFragment");
         }
      };
      MediaNotificationService service = MediaNotificationService.instance;
      // The device dialog is skipped only when all three conditions hold: the notification service
      // exists, it is stopped, and the top player is in the background. Any other combination
      // shows the dialog.
      if (service == null || !service.isStopped || !this.base.inBackground) {
         BaseActivity activity = this.base.getHostActivity();
         String title = this.base.getString(R.string.title_devices_manager);
         List<DeviceInfo> deviceInfos = this.stream.getDeviceInfos();
         String subServiceName = this.stream.getSubServiceName();
         dialogFragment2.devices = deviceInfos;
         dialogFragment2.context = activity;
         dialogFragment2.title = title;
         dialogFragment2.subServiceName = subServiceName;
         dialogFragment2.show(this.base.getChildFragmentManager(), "dialogFragment");
      }

   }
}
