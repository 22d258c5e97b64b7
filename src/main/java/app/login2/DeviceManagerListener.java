/*
 * Restarts the login the user was attempting once the device list has changed, choosing the path
 * from the fragment's loginMode. Modes 1 and 5 clear the recommendation and home caches, build a
 * request body with device details and hand it to the presenter's login2. Modes 2 to 4 call back
 * into the fragment. Any other mode does nothing.
 */
package app.login2;

import app.analytics.DeviceIdentity;
import app.prefs.AppPrefs;

import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.network.dto.DeviceInfo;
import com.jalrolix.tv360.ui.dialog.DeviceManagerDialog.DevicesChangedListener;
import com.jalrolix.tv360.ui.login.LoginFragment;

public final class DeviceManagerListener implements DevicesChangedListener {
    public final LoginFragment fragment;

    public DeviceManagerListener(final LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onDevicesChanged() {
        final LoginFragment fragment = this.fragment;
        final int mode = fragment.loginMode;
        final DeviceInfo deviceInfo;
        if (mode == 1) {
            // The same DRM id fills both of the first two device fields.
            deviceInfo = new DeviceInfo(DeviceIdentity.getDeviceDrmId(fragment.getHostActivity()), DeviceIdentity.getDeviceDrmId(
                    fragment.getHostActivity()), "WEB_ANDROID", "ANDROID");
            final String captcha;
            // Zero is View.VISIBLE, so the captcha text is sent only when the captcha row is
            // shown. Otherwise the body carries null.
            if (fragment.layoutCaptcha.getVisibility() == 0) {
                captcha = fragment.etCaptcha.getText().toString();
            } else {
                captcha = null;
            }
            // Both caches are cleared before the request is sent, not after it succeeds.
            AppPrefs.clearAllRecommendCaches(fragment.getHostActivity());
            AppPrefs.clearHomeCaches(fragment.getHostActivity());
            ((LoginView) fragment.presenter).login2(new AuthRequestBody(fragment.etPhoneNumber.getText().toString(),
                    fragment.etPassword.getText().toString(),
                    deviceInfo, "PASS", captcha));
        } else if (mode == 2) {
            fragment.doAutoLogin();
        } else if (mode == 3) {
            fragment.loginGoogle();
        } else if (mode == 4) {
            fragment.loginFacebook();
        } else if (mode == 5) {
            final CharSequence otp = fragment.etOtp.getText();
            final boolean otpEmpty = otp == null || otp.length() == 0;
            // The OTP is submitted only when it has exactly six characters. An empty or shorter
            // code does nothing at all.
            if (!otpEmpty && fragment.etOtp.getText().toString().length() == 6) {
                deviceInfo = new DeviceInfo(DeviceIdentity.getDeviceDrmId(fragment.getHostActivity()), DeviceIdentity.getDeviceDrmId(fragment.getHostActivity()), "WEB_ANDROID", "ANDROID");
                AppPrefs.clearAllRecommendCaches(fragment.getHostActivity());
                AppPrefs.clearHomeCaches(fragment.getHostActivity());
                ((LoginView) fragment.presenter).login2(new AuthRequestBody("OTP",
                        deviceInfo, fragment.etOtp.getText().toString(), fragment.etPhoneNumber.getText().toString()));
            }
        }
    }
}
