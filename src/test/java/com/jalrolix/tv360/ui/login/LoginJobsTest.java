/*
 * Covers each way of signing in from the login screen against host.server: password with captcha,
 * OTP for new numbers and forgotten passwords, forced password change, several accounts on one
 * number, the device limit, Google, Facebook and the mobile network button. Every test calls
 * openLogin first, which fills the activity and login fields the rest of the test reads. The test
 * then drives the form with typePhone and waits on login.currentStep. Here step 2 asks for an OTP,
 * 3 for a password, 5 for a forced change and 6 for creating a password. post acts as other
 * devices by calling the server over plain HTTP, and deviceId gives the id the app itself sends,
 * so server state can be looked up for this device.
 */
package com.jalrolix.tv360.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonParser;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.dialog.DeviceManagerDialog;
import com.jalrolix.tv360.ui.dialog.InfoYesNoDialog;
import com.jalrolix.tv360.ui.dialog.ListUserDialog;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.dialog.TermAndPolicyDialog;
import com.seltevo.tv360.R;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.analytics.DeviceIdentity;
import app.prefs.AppPrefs;

/** The login screen's jobs, from the home shell, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class LoginJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Set only by openLogin; both fields are null until a test calls it.
     */
    private LoginActivity activity;
    private LoginFragment login;

    /** The home shell as Splash opens it, then the login screen a caller starts. */
    private void openLogin() throws InterruptedException {
        host.home();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginFragment");
    }

    /**
     * Types the number and presses the shared button, then idles two rounds so the server's answer
     * can move the form on or open a dialog.
     */
    private void typePhone(String msisdn) throws InterruptedException {
        login.etPhoneNumber.setText(msisdn);
        AppHost.tap(login.itemLayoutLoginRipple);
        AppHost.idle(2);
    }

    /** What another device (or the test itself) sends to the server, outside the app. */
    private String post(String path, String json, String device) throws Exception {
        // Sends a JSON POST under the given deviceid header, so the server counts it as a separate
        // device. An error status makes getInputStream throw, so callers only get bodies the
        // server answered normally and read any codes from that text.
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("deviceid", device);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * The app's own device id, sent in its deviceid header; captchaFor and the request filters use
     * it to pick this device's state.
     */
    private static String deviceId() {
        return DeviceIdentity.getDeviceDrmId(RuntimeEnvironment.getApplication());
    }

    @Test
    public void captchaIsAskedAfterRepeatedWrongPasswords() throws Exception {
        openLogin();
        typePhone("0900000001");
        AppHost.idleUntil(() -> login.currentStep == 3);
        // Four wrong passwords in a row. Each pass waits until the server has recorded that many
        // logins, for example 3 after the third tap, so no tap lands while a request is
        // unanswered.
        for (int i = 0; i < 4; i++) {
            login.etPassword.setText("wrong-" + i);
            AppHost.tap(login.itemLayoutLoginRipple);
            // A separate copy, because the lambda can only capture an effectively final value, not
            // i.
            int sent = i + 1;
            AppHost.idleUntil(() -> host.server.requests("public/v1/auth/login").size() == sent);
        }
        // After these failures the form shows the captcha row and loads its image; the test waits
        // for both before reading the code the server issued to this device.
        AppHost.idleUntil(() -> login.layoutCaptcha.getVisibility() == View.VISIBLE && login.ivCaptcha.getDrawable() != null);

        String captcha = host.server.captchaFor(deviceId());
        login.etCaptcha.setText(captcha);
        login.etPassword.setText("123456");
        AppHost.tap(login.itemLayoutLoginRipple);
        AppHost.idleUntil(activity::isFinishing);
        // Four failures plus the successful try make 5 login requests, and only the last one, at
        // index 4, must carry the captcha.
        assertEquals(5, host.server.requests("public/v1/auth/login").size());
        assertEquals(captcha, host.server.requests("public/v1/auth/login").get(4).field("captcha"));
        assertTrue(AppPrefs.isLoggedIn(activity));
    }

    @Test
    public void otpLoginOfANewNumberThenCreatesAPassword() throws Exception {
        openLogin();
        // This number has no account, so the form goes to the OTP step instead of the password
        // step.
        typePhone("0900000077");
        AppHost.idleUntil(() -> login.currentStep == 2 && host.server.lastOtp("0900000077") != null);

        // A complete OTP is submitted without a button press; a new account then lands on step 6
        // to create a password.
        login.etOtp.setText(host.server.lastOtp("0900000077"));
        AppHost.idleUntil(() -> login.currentStep == 6);
        assertEquals("OTP", host.server.requests("public/v1/auth/login").get(0).field("grantType"));

        login.etPassword.setText("secret77");
        login.etRePassword.setText("secret77");
        AppHost.tap(login.itemLayoutLoginRipple);
        AppHost.idleUntil(activity::isFinishing);
        assertEquals("secret77", host.server.requests("api/v1/user/create-password").get(0).field("newPassword"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void forgotPasswordLogsInWithAnOtp() throws Exception {
        openLogin();
        typePhone("0900000001");
        AppHost.idleUntil(() -> login.currentStep == 3);
        // The link sends an OTP and starts the resend countdown. Once the code is typed the user
        // is signed in directly, without setting a new password.
        AppHost.tap(login.tvForgotPassword);
        AppHost.idleUntil(() -> host.server.lastOtp("0900000001") != null && login.tvCountdown.getVisibility() == View.VISIBLE);

        login.etOtp.setText(host.server.lastOtp("0900000001"));
        AppHost.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(AppPrefs.isLoggedIn(activity));
    }

    @Test
    public void forcedPasswordChangeBlocksBackUntilChanged() throws Exception {
        // Set before login, so the server's answer to the OTP login sends the form to step 5.
        host.server.setNeedChangePassword("0900000001", true);
        openLogin();
        typePhone("0900000001");
        AppHost.idleUntil(() -> login.currentStep == 2 && host.server.lastOtp("0900000001") != null);
        login.etOtp.setText(host.server.lastOtp("0900000001"));
        // Step 5 also needs the captcha the server issued to this device, so the wait includes it.
        AppHost.idleUntil(() -> login.currentStep == 5 && host.server.captchaFor(deviceId()) != null);

        // Back is refused on this step: the activity stays open and a toast asks for the change.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(com.seltevo.tv360.R.string.text_require_change_password), ShadowToast.getTextOfLatestToast());

        // Current password, new one and its confirmation; only the new one is checked in the
        // request.
        login.etPassword.setText("123456");
        login.etRePassword.setText("654321");
        login.etConfirmPassword.setText("654321");
        login.etCaptcha.setText(host.server.captchaFor(deviceId()));
        AppHost.tap(login.itemLayoutLoginRipple);
        AppHost.idleUntil(activity::isFinishing);
        assertEquals("654321", host.server.requests("api/v1/user/change-password").get(0).field("newPassword"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void forcedPasswordChangeCanBeSkippedWithTheBackArrow() throws Exception {
        host.server.setNeedChangePassword("0900000001", true);
        openLogin();
        typePhone("0900000001");
        AppHost.idleUntil(() -> login.currentStep == 2 && host.server.lastOtp("0900000001") != null);
        login.etOtp.setText(host.server.lastOtp("0900000001"));
        AppHost.idleUntil(() -> login.currentStep == 5);

        AppHost.tap(activity.findViewById(R.id.btn_back));
        AppHost.idle(1); // lets the click debouncer re-enable clicks
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(AppPrefs.isLoggedIn(activity));
        // Leaving through the back arrow keeps the OTP session and never calls change-password.
        assertTrue(host.server.requests("api/v1/user/change-password").isEmpty());
    }

    @Test
    public void termsOpenFromTheLoginScreen() throws Exception {
        openLogin();
        AppHost.tap(login.tvPolicy);
        TermAndPolicyDialog terms = AppHost.fragment(activity, TermAndPolicyDialog.class);
        // The dialog's text view is created and filled after it opens, so the wait checks both.
        AppHost.idleUntil(() -> terms.mTermTv != null && terms.mTermTv.getText().length() > 0);
    }

    @Test
    public void wrongOtpIsClearedForAnotherTry() throws Exception {
        openLogin();
        typePhone("0900000077");
        AppHost.idleUntil(() -> login.currentStep == 2 && host.server.lastOtp("0900000077") != null);
        String right = host.server.lastOtp("0900000077");
        // Chooses a code that surely differs from the issued one: "000000", or "111111" when
        // "000000" is the right code.
        login.etOtp.setText(right.equals("000000") ? "111111" : "000000");
        // A wrong code is cleared from the field with a toast, and the form stays on step 2
        // without a session.
        AppHost.idleUntil(() -> login.etOtp.getText().length() == 0);
        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
        assertEquals(2, login.currentStep);
        assertFalse(AppPrefs.isLoggedIn(activity));
    }

    @Test
    public void otpRequestsBeyondTheHourlyLimitShowTheLockedPopup() throws Exception {
        // Five OTP requests for one number from another device use up that number's hourly
        // allowance before the app asks, so the limit is counted per number, not per device.
        for (int i = 0; i < 5; i++) {
            post("public/v1/auth/get-otp-login", "{\"msisdn\":\"0900000066\"}", "test");
        }
        openLogin();
        typePhone("0900000066");
        MyPopup popup = AppHost.fragment(activity, MyPopup.class);
        assertTrue(popup.content.contains("Too many OTP requests"));
        // Filtering on the deviceid header leaves out the five outside requests; the app itself
        // sent exactly one, and that one got the locked answer.
        assertEquals(1, host.server.requests(r -> r.path.endsWith("get-otp-login") && deviceId().equals(r.header("deviceid"))).size());
    }

    @Test
    public void severalAccountsOnOneNumberLetTheUserPickOne() throws Exception {
        // Two accounts on one number, both without a password; only the second id is kept to check
        // which one was picked.
        host.server.addUser("0900000055", null);
        long second = host.server.addUser("0900000055", null);
        openLogin();
        typePhone("0900000055");
        AppHost.idleUntil(() -> login.currentStep == 2 && host.server.lastOtp("0900000055") != null);
        login.etOtp.setText(host.server.lastOtp("0900000055"));

        ListUserDialog pick = AppHost.fragment(activity, ListUserDialog.class);
        AppHost.idleUntil(() -> pick.mListUserSrv.getChildCount() == 2);
        // Picks the second row, expected to be the second account added. Its userId goes to
        // validate-login-user, and because it has no password the form asks to create one.
        AppHost.tap(pick.mListUserSrv.getChildAt(1));
        AppHost.idleUntil(() -> login.currentStep == 6);
        assertEquals(String.valueOf(second), host.server.requests("public/v1/auth/validate-login-user").get(0).field("userId"));
        assertTrue(AppPrefs.isLoggedIn(activity));
    }

    @Test
    public void deviceLimitAtLoginIsResolvedByRemovingADevice() throws Exception {
        // A TV signs in first on its own device id and keeps its refresh token. Only then is the
        // limit set to one device, so the app's login finds that one device already signed in.
        String tv = post("public/v1/auth/login", "{\"msisdn\":\"0900000001\",\"password\":\"123456\",\"grantType\":\"PASS\"}", "living-room-tv");
        String tvRefresh = JsonParser.parseString(tv).getAsJsonObject().getAsJsonObject("data").get("refreshToken").getAsString();
        host.server.setMaxDevices(1);
        openLogin();
        typePhone("0900000001");
        AppHost.idleUntil(() -> login.currentStep == 3);
        login.etPassword.setText("123456");
        AppHost.tap(login.itemLayoutLoginRipple);

        // The app first asks whether to manage devices; accepting opens the list, which holds only
        // the TV.
        AppHost.tap(AppHost.fragment(activity, InfoYesNoDialog.class).tvOk);
        DeviceManagerDialog devices = AppHost.fragment(activity, DeviceManagerDialog.class);
        AppHost.idleUntil(() -> devices.tvSelectAll != null && devices.devices.size() == 1);
        AppHost.tap(devices.tvSelectAll);
        // Selecting all and logging them out removes the TV in a single remove-device call, after
        // which the app's login goes through.
        AppHost.tap(devices.tvLogout);
        AppHost.idleUntil(activity::isFinishing);
        assertEquals(1, host.server.requests("public/v1/auth/remove-device").size());
        assertTrue(AppPrefs.isLoggedIn(activity));
        // the removed TV is signed out
        assertTrue(post("public/v1/auth/refresh-token", "{\"refreshToken\":\"" + tvRefresh + "\"}", "living-room-tv").contains("\"451\""));
    }

    @Test
    public void googleSignInTokenGoesToTheServer() throws Exception {
        openLogin();
        // The Google button starts the sign-in activity for a result, and the test captures that
        // intent to answer it.
        AppHost.tap(activity.findViewById(R.id.ic_google_login));
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(signIn);
        // What the sign-in service hands back: the chosen account with its ID token.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-42", "google-id-token-42", "user@example.com",
                "User", null, null, null, 4102444800L, "g-42", Collections.emptySet());
        Intent result = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Replying to the captured intent delivers the extras as the sign-in result; the ID token
        // must then reach login/google.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        AppHost.idleUntil(activity::isFinishing);
        assertEquals("google-id-token-42", host.server.requests("public/v1/auth/login/google").get(0).field("idToken"));
        assertTrue(AppPrefs.isLoggedIn(activity));
    }

    @Test
    public void facebookLoginTokenGoesToTheServer() throws Exception {
        openLogin();
        AppHost.tap(activity.findViewById(R.id.ic_facebook_login));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        // What Facebook's login activity hands back: its request with a granted token.
        Object request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token-7", "100000000000000", "fb-user-7", Collections.singleton("email"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_NATIVE, new Date(4102444800000L), new Date(), null);
        // Builds the SDK's token result through reflection; setAccessible lets the call run even
        // if the factory is not accessible from here.
        Method create = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        create.setAccessible(true);
        Intent result = new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) create.invoke(null, request, token));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        AppHost.idleUntil(activity::isFinishing);
        // The granted token must reach login/facebook as authToken, and the session must be
        // stored.
        assertEquals("fb-token-7", host.server.requests("public/v1/auth/login/facebook").get(0).field("authToken"));
        assertTrue(AppPrefs.isLoggedIn(activity));
    }

    @Test
    public void mobileNetworkButtonLogsInTheSubscriber() throws Exception {
        // Makes the active connection a connected mobile network, which the 4G button depends on,
        // and tells the server which subscriber that network identifies.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        host.server.setMobileSubscriber("0900000001");
        openLogin();
        AppHost.tap(activity.findViewById(R.id.ic_4g_login));
        AppHost.idleUntil(activity::isFinishing);
        // One auto-login-http call signs in, and the stored number is the subscriber's.
        assertEquals(1, host.server.requests("public/v1/auth/auto-login-http").size());
        assertEquals("0900000001", AppPrefs.getMsisdn(activity));
    }
}
