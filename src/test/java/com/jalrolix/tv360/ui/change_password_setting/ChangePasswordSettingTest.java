/*
 * Opens the change-password screen from the account screen of a logged-in home activity, types
 * into its fields and checks what the test server received and how the screen reacted. The success
 * path reads the captcha the server issued for this device's DRM id and types it back. The failure
 * path uses a wrong current password and a made-up captcha, then expects the screen to stay and
 * fetch a second captcha.
 */
package com.jalrolix.tv360.ui.change_password_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import app.analytics.DeviceIdentity;
import stubs.server.StubServer;

/** Change password from the account screen: old, new and repeated password with the captcha shown. */
@RunWith(AppTestRunner.class)
public class ChangePasswordSettingTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void passwordIsChangedWithTheCaptchaShown() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AppHost.tap(home.findViewById(R.id.account_action_iv));
        AppHost.tap(AppHost.fragment(home, AccountFragment.class).rootView.findViewById(R.id.change_password_layout));
        ChangePasswordSettingFragment change = AppHost.fragment(home, ChangePasswordSettingFragment.class);
        String deviceId = DeviceIdentity.getDeviceDrmId(home);
        // Both conditions are needed: the server must have issued a captcha for this device, and
        // the screen must have loaded its image before the fields are filled.
        AppHost.idleUntil(() -> host.server.captchaFor(deviceId) != null && change.ivCaptcha.getDrawable() != null);

        change.etOldPassword.setText("123456");
        change.etNewPassword.setText("654321");
        change.etConfirmNewPassword.setText("654321");
        change.etCaptcha.setText(host.server.captchaFor(deviceId));
        AppHost.tap(change.btnChangePassword);
        // Success is detected by the fragment being removed from the home activity's fragment
        // manager under its tag.
        AppHost.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("ChangePasswordSettingFragment") == null);

        StubServer.Request sent = host.server.requests("user/change-password").get(0);
        assertEquals("123456", sent.field("password"));
        assertEquals("654321", sent.field("newPassword"));
        // The captcha the server issued is read again here and must equal the one the request
        // carried.
        assertEquals(host.server.captchaFor(deviceId), sent.field("captcha"));
    }

    @Test
    public void wrongCurrentPasswordKeepsTheScreenAndShowsANewCaptcha() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AppHost.tap(home.findViewById(R.id.account_action_iv));
        AppHost.tap(AppHost.fragment(home, AccountFragment.class).rootView.findViewById(R.id.change_password_layout));
        ChangePasswordSettingFragment change = AppHost.fragment(home, ChangePasswordSettingFragment.class);
        // Waiting for the first captcha request pins the count at 1, so reaching 2 later can only
        // come from the failed attempt.
        AppHost.idleUntil(() -> host.server.requests("auth/get-captcha").size() == 1);

        change.etOldPassword.setText("000000");
        change.etNewPassword.setText("654321");
        change.etConfirmNewPassword.setText("654321");
        change.etCaptcha.setText("0000");
        AppHost.tap(change.btnChangePassword);
        // A second captcha request marks the failure as handled; only then are the toast and the
        // fragment checked.
        AppHost.idleUntil(() -> host.server.requests("auth/get-captcha").size() == 2);

        assertEquals("The current password is wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isAdded());
    }
}
