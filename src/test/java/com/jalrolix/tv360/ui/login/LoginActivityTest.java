/*
 * Runs a password login the way a user would, from the phone number to the stored session, then
 * checks the single request the server got and the result the login screen returns.
 */
package com.jalrolix.tv360.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.prefs.AppPrefs;
import stubs.server.StubServer;

/**
 * Password login as a user does it: the home shell is up, the login screen opens, the user types
 * the demo phone number, presses the button, types the password and presses it again.
 */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void passwordLoginSendsCredentialsAndStoresTheSession() throws Exception {
        host.home();
        // The login screen hosts its form in a fragment tagged LoginFragment, whose views and
        // currentStep the test drives directly.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment fragment = (LoginFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("LoginFragment");

        fragment.etPhoneNumber.setText("0900000001");
        // One button advances the form at every step; for a number that has a password the form
        // reaches step 3, where the password field is read.
        AppHost.tap(fragment.itemLayoutLoginRipple);
        AppHost.idleUntil(() -> fragment.currentStep == 3);

        fragment.etPassword.setText("123456");
        AppHost.tap(fragment.itemLayoutLoginRipple);
        // A successful login finishes the activity, so isFinishing marks the point where the
        // request and prefs can be checked.
        AppHost.idleUntil(activity::isFinishing);

        List<StubServer.Request> logins = host.server.requests("public/v1/auth/login");
        assertEquals(1, logins.size());
        assertEquals("0900000001", logins.get(0).field("msisdn"));
        // grantType PASS marks a password login, unlike the OTP grant used by other flows.
        assertEquals("PASS", logins.get(0).field("grantType"));
        assertTrue(AppPrefs.isLoggedIn(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
