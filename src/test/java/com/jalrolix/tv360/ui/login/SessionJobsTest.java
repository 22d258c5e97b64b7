/*
 * Follows the session after sign-in: logout, linking a phone number to an account that has none,
 * token refresh, removal by another device, and Splash's silent login on mobile data. Tests start
 * from host.homeLoggedIn or host.home and reach the account screen through openAccount. They check
 * the stored session in AppPrefs and the requests host.server recorded. post and mobileData set up
 * what happens outside the app: requests from another device and the kind of network the app sees.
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
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonParser;
import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.dialog.InfoDialog;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.intro.GiftFragment;
import com.seltevo.tv360.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.prefs.AppPrefs;

/** The session around login: logout, the phone-number mapping, token refresh, kick-out, Splash's auto-login. */
@RunWith(AppTestRunner.class)
public class SessionJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Taps the account icon, waits for the AccountFragment, and idles three more rounds so its
     * rows have loaded before a caller taps them.
     */
    private static AccountFragment openAccount(HomeBoxActivity home) throws InterruptedException {
        AppHost.tap(home.findViewById(R.id.account_action_iv));
        AccountFragment account = AppHost.fragment(home, AccountFragment.class);
        AppHost.idle(3);
        return account;
    }

    /** A request from another device, outside the app. */
    private String post(String path, String json, String device, String bearer) throws Exception {
        // Sends a JSON POST as another device. bearer is optional and adds an Authorization header
        // only when given; an error status makes getInputStream throw.
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("deviceid", device);
        if (bearer != null) {
            c.setRequestProperty("Authorization", "Bearer " + bearer);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Marks the active network as a connected mobile network in Robolectric's connectivity shadow.
     */
    private static void mobileData() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void logoutFromTheAccountScreenEndsTheSession() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AccountFragment account = openAccount(home);
        AppHost.idleUntil(() -> !home.snackBar.isShownOrQueued()); // the "Signed in" note covers the screen's foot
        AppHost.tap(account.logoutLayout);
        MyPopup confirm = AppHost.fragment(home, MyPopup.class);
        // The popup's button exists only once its view is built, so the wait requires it to exist
        // and be shown before the tap.
        AppHost.idleUntil(() -> confirm.tvOk != null && confirm.tvOk.isShown());
        AppHost.tap(confirm.tvOk);

        AppHost.idleUntil(() -> !AppPrefs.isLoggedIn(home));
        // Logout calls the server exactly once, and the account screen goes back to showing its
        // login entry.
        assertEquals(1, host.server.requests("api/v1/user/logout").size());
        AppHost.idleUntil(() -> account.tvLogin.getVisibility() == View.VISIBLE);
    }

    @Test
    public void logoutKeepsThePlayerBrightnessAndTheSelectedChannel() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        // what the player stored before: the brightness the user set and the channel last chosen
        AppPrefs.getPreferences(home).edit().putFloat("key_brightness_level", 0.3f).apply();
        AppPrefs.saveChannelSelected(home, 42);
        AccountFragment account = openAccount(home);
        AppHost.idleUntil(() -> !home.snackBar.isShownOrQueued());
        AppHost.tap(account.logoutLayout);
        MyPopup confirm = AppHost.fragment(home, MyPopup.class);
        AppHost.idleUntil(() -> confirm.tvOk != null && confirm.tvOk.isShown());
        AppHost.tap(confirm.tvOk);

        AppHost.idleUntil(() -> !AppPrefs.isLoggedIn(home));
        // The 0.7f default would come back if logout had cleared the key, so an exact 0.3f shows
        // it was kept; the channel must likewise still be 42.
        assertEquals(0.3f, AppPrefs.getPreferences(home).getFloat("key_brightness_level", 0.7f), 0f);
        assertEquals(42, AppPrefs.getChannelSelected(home));
    }

    @Test
    public void accountWithoutPhoneNumberLinksOneThroughTheMappingDialog() throws Exception {
        HomeBoxActivity home = host.home();
        // a Google account has no phone number
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Signing in with Google gives an account without a phone number. The login activity
        // finishes, and the home shell reads that session from the shared prefs.
        AppHost.tap(login.findViewById(R.id.ic_google_login));
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-9", "google-id-token-9", "g9@example.com",
                "G", null, null, null, 4102444800L, "g-9", Collections.emptySet());
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        AppHost.idleUntil(login::isFinishing);

        // For such an account the gift row opens the mapping dialog instead of the gift screen.
        AppHost.tap(openAccount(home).rootView.findViewById(R.id.gift_layout));
        MappingAccountDialog mapping = AppHost.fragment(home, MappingAccountDialog.class);
        AppHost.idleUntil(() -> mapping.edtPhone != null);
        // Step 0 takes the phone and step 1 the OTP the server sent to it; step 2 confirms. Each
        // tvOk tap moves the dialog one step.
        mapping.edtPhone.setText("0900000088");
        AppHost.tap(mapping.tvOk);
        AppHost.idleUntil(() -> mapping.step == 1);
        mapping.edtOpt.setText(host.server.lastOtp("0900000088"));
        AppHost.tap(mapping.tvOk);
        AppHost.idleUntil(() -> mapping.step == 2);
        AppHost.tap(mapping.tvOk);

        // The gift screen opens only after mapping, and the linked number is then the stored
        // msisdn.
        AppHost.fragment(home, GiftFragment.class);
        assertEquals("0900000088", host.server.requests("api/v1/user/validate-mapping").get(0).field("msisdn"));
        assertEquals("0900000088", AppPrefs.getMsisdn(home));
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheCallRepeated() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AccountFragment account = openAccount(home);
        // Read before the tokens expire, so it can be compared with the token after the refresh.
        String oldToken = AppPrefs.getBearerToken(home);
        host.server.expireAccessTokens();
        AppHost.tap(account.rootView.findViewById(R.id.gift_layout));

        AppHost.fragment(home, GiftFragment.class);
        assertEquals(1, host.server.requests("public/v1/auth/refresh-token").size());
        // The first check-credential call is refused, one refresh follows, and the call is
        // repeated, so two are recorded in all.
        assertEquals(2, host.server.requests("api/v1/user/check-credential").size());
        assertFalse(oldToken.equals(AppPrefs.getBearerToken(home)));
    }

    @Test
    public void deviceRemovedElsewhereIsKickedOutToLogin() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AccountFragment account = openAccount(home);
        // the same account on a TV removes this phone from its devices
        String tv = post("public/v1/auth/login", "{\"msisdn\":\"0900000001\",\"password\":\"123456\",\"grantType\":\"PASS\"}", "living-room-tv", null);
        String tvToken = JsonParser.parseString(tv).getAsJsonObject().getAsJsonObject("data").get("accessToken").getAsString();
        post("api/v1/user/remove-device", "{\"deviceId\":[\"" + app.analytics.DeviceIdentity.getDeviceDrmId(home) + "\"]}", "living-room-tv", tvToken);

        // The app's next authenticated call fails, which clears the session and starts
        // LoginActivity.
        AppHost.tap(account.rootView.findViewById(R.id.gift_layout));
        AppHost.idleUntil(() -> !AppPrefs.isLoggedIn(home));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building the login screen from that intent shows the reason in an InfoDialog.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        InfoDialog alert = AppHost.fragment(login, InfoDialog.class);
        assertEquals("This device was signed out of your account", alert.info);
    }

    @Test
    public void splashLogsInSilentlyOnMobileData() throws Exception {
        mobileData();
        host.server.setMobileSubscriber("0900000001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 200 ms so tasks Splash posted with a delay up to
        // then can run, then polls until Splash starts its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        AppHost.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Splash goes straight to the home shell after one auto-login-http call, with the
        // subscriber's number stored.
        assertEquals(HomeBoxActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, host.server.requests("public/v1/auth/auto-login-http").size());
        assertTrue(AppPrefs.isLoggedIn(splash));
        assertEquals("0900000001", AppPrefs.getMsisdn(splash));
    }
}
