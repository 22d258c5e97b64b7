/*
 * Answers the yes/no dialog shown during login. Yes fetches the account's device list using this
 * device's id and the given auth token. No returns an OTP login to its first step.
 */
package app.login2;

import app.helper.ScreenUtils;

import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.ui.dialog.InfoYesNoDialog.YesNoListener;
import com.jalrolix.tv360.ui.login.LoginFragment;

public final class LoginDialogListener implements YesNoListener {
    public final LoginFragment fragment;
    public final AuthenData authData;

    public LoginDialogListener(final LoginFragment fragment, final AuthenData authData) {
        super();
        this.fragment = fragment;
        this.authData = authData;
    }

    @Override
    public final void onBtnNoClick() {
        // Only OTP mode (5) reacts to No. In every other mode this method does nothing.
        if (fragment.loginMode == 5) {
            fragment.currentStep = 1;
            fragment.showStep(1);
        }
    }

    @Override
    public final void onBtnYesClick() {
        final LoginFragment fragment = this.fragment;
        ((LoginView) fragment.presenter).getListDevices(
                new DeviceInfoBody(ScreenUtils.getDeviceId(fragment.getHostActivity()), authData.getAuthToken(), null));
    }
}
