package com.jalrolix.tv360.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.AppPrefs;
import stubs.server.StubServer;

/**
 * Password login as a user does it: the home shell is up, the login screen opens, the user types
 * the demo phone number, presses the button, types the password and presses it again.
 */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    @Test
    public void passwordLoginSendsCredentialsAndStoresTheSession() throws Exception {
        StubServer server = StubServer.shared();
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit callbacks on the main looper
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        try {
            // The home shell as Splash opens it (with its extras), so that it hosts the login.
            Intent home = new Intent(RuntimeEnvironment.getApplication(), HomeBoxActivity.class)
                    .putExtra("dont_show_update", true).putExtra("dont_show_policy", true);
            Robolectric.buildActivity(HomeBoxActivity.class, home).setup();
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            LoginFragment fragment = (LoginFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("LoginFragment");

            fragment.etPhoneNumber.setText("0900000001");
            fragment.itemLayoutLoginRipple.performClick();
            idleUntil(() -> fragment.currentStep == 3);

            fragment.etPassword.setText("123456");
            fragment.itemLayoutLoginRipple.performClick();
            idleUntil(activity::isFinishing);

            List<StubServer.Request> logins = server.requests("public/v1/auth/login");
            assertEquals(1, logins.size());
            assertEquals("0900000001", logins.get(0).field("msisdn"));
            assertEquals("PASS", logins.get(0).field("grantType"));
            assertTrue(AppPrefs.isLoggedIn(activity));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
