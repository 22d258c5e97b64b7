/*
 * Plays both sides of signing a TV in. The phone app runs under Robolectric, while the TV is
 * played by raw HTTP calls to the test server carrying their own deviceid header. Each test first
 * asks the server for a code as the TV would (tvShowsCode). It then gives that code to
 * ConnectTVFragment, either typed one character per field or shown to the scanner activity's
 * camera view through CameraFrames. The scanner is built by hand from the intent the home activity
 * started, and its result is handed back with receiveResult. The server's recorded qr/login
 * request and the TV's status poll confirm the outcome.
 */
package com.jalrolix.tv360.ui.connect_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalrolix.tv360.ui.miniplay.PlayerHost.onScreen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.bar_code_scanner.ScalingScannerActivity;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.LoginActivity;
import com.seltevo.tv360.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.prefs.AppPrefs;
import camera.CameraFrames;

/** Signing a TV in from the account's connect-smart-TV row: its 6-character code typed, or its QR code scanned. */
@RunWith(AppTestRunner.class)
public class ConnectTvJobsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void typedCodeSignsTheTvInAndClosesTheScreen() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        ConnectTVFragment connect = openConnectTv(home);
        String code = tvShowsCode();
        // No button is tapped: filling all six fields is what the test expects to send the code.
        for (int i = 0; i < 6; i++) {
            connect.editTexts[i].setText(code.substring(i, i + 1));
        }
        AppHost.idleUntil(() -> !connect.isAdded());
        assertEquals(code, host.server.requests("qr/login").get(0).field("code"));
        // The TV polls the status of the same code and must now receive a body containing an
        // access token.
        assertTrue(tv("GET", "public/v1/qr/status?code=" + code).contains("accessToken"));
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndClearsTheFields() throws Exception {
        ConnectTVFragment connect = openConnectTv(host.homeLoggedIn());
        // Six letters "A" form a code the server never issued, so it is expected to be rejected.
        for (int i = 0; i < 6; i++) {
            connect.editTexts[i].setText("A");
        }
        AppHost.idleUntil(() -> !host.server.requests("qr/login").isEmpty() && connect.tvMessageError.getText().length() > 0);
        assertEquals(View.VISIBLE, connect.tvMessageError.getVisibility());
        assertEquals("The code is wrong or has expired", connect.tvMessageError.getText().toString());
        // After a rejection the fields are cleared; the last field stands for all of them.
        assertEquals("", connect.edtCode6.getText().toString());
    }

    @Test
    public void scannedQrCodeSignsTheTvIn() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        ConnectTVFragment connect = openConnectTv(home);
        AppHost.tap(connect.btQrCode);
        // The QR button starts the scanner for result; that intent both builds the scanner and
        // identifies the result given back below.
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        ScalingScannerActivity scanner = Robolectric.buildActivity(ScalingScannerActivity.class, scan).setup().get();

        String code = tvShowsCode();
        cameraSees(scanner, code);
        AppHost.idleUntil(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner itself sends qr/login before finishing, before the home activity has seen
        // any result.
        assertEquals(code, host.server.requests("qr/login").get(0).field("code"));

        // The result carries no data; only RESULT_OK is needed for the connect screen to close.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, null);
        AppHost.idleUntil(() -> !connect.isAdded());
    }

    @Test
    public void qrCodeScannedAfterThePhoneWasSignedOutOpensTheLogin() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        ConnectTVFragment connect = openConnectTv(home);
        AppHost.tap(connect.btQrCode);
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        ScalingScannerActivity scanner = Robolectric.buildActivity(ScalingScannerActivity.class, scan).setup().get();
        // The stored token is revoked on the server before the scan, so the scanner's qr/login
        // meets a session that no longer exists.
        phoneSignedOut(AppPrefs.getBearerToken(home)); // e.g. from the account's web page

        String code = tvShowsCode();
        cameraSees(scanner, code);
        // The request must have been answered and the app's own login state cleared before looking
        // for the started login screen.
        AppHost.idleUntil(() -> !host.server.requests("qr/login").isEmpty() && !AppPrefs.isLoggedIn(home));
        Intent started;
        // The scanner may start other activities as well; their intents are skipped until a
        // LoginActivity intent appears or the queue is empty.
        do {
            started = shadowOf(scanner).getNextStartedActivity();
        } while (started != null && !LoginActivity.class.getName().equals(started.getComponent().getClassName()));
        assertTrue("the login screen opens", started != null);
    }

    /**
     * Offers the code to the scanner view on every idle round until CameraFrames.show returns
     * true. Any exception becomes an AssertionError, so the test fails instead of waiting forever.
     */
    private static void cameraSees(ScalingScannerActivity scanner, String code) throws InterruptedException {
        AppHost.idleUntil(() -> {
            try {
                return CameraFrames.show(scanner.scannerView, code);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private static ConnectTVFragment openConnectTv(HomeBoxActivity home) throws InterruptedException {
        AppHost.idleUntil(() -> home.snackBar == null || !home.snackBar.isShown()); // the sign-in message goes
        AppHost.tap(home.findViewById(R.id.account_action_iv));
        AccountFragment account = AppHost.fragment(home, AccountFragment.class);
        // The row is looked up only once the account fragment has a view containing it.
        AppHost.idleUntil(() -> account.getView() != null && account.getView().findViewById(R.id.connect_smarttv_layout) != null);
        AppHost.tap(onScreen(account.getView().findViewById(R.id.connect_smarttv_layout)));
        ConnectTVFragment connect = AppHost.fragment(home, ConnectTVFragment.class);
        // editTexts stays null until the fragment has built its view.
        AppHost.idleUntil(() -> connect.editTexts != null);
        return connect;
    }

    /** The TV asks the server for a code to show. */
    private String tvShowsCode() throws Exception {
        String body = tv("POST", "public/v1/qr/create");
        // Keeps only the six upper-case letters or digits after "code", for example "AB12CD" from
        // {"data":{"code":"AB12CD"}}. If the body does not match, replaceAll returns it unchanged
        // and the later substring calls work on the wrong text.
        return body.replaceAll("(?s).*\"code\"\\s*:\\s*\"([A-Z0-9]{6})\".*", "$1");
    }

    private void phoneSignedOut(String bearer) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + "api/v1/user/logout").openConnection();
        c.setRequestMethod("POST");
        // The stored token is sent unchanged as the Authorization header.
        c.setRequestProperty("Authorization", bearer);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a refused logout fails the test before the
        // body check.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Logged out"));
    }

    private String tv(String method, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // The fixed deviceid keeps the TV's requests apart from the phone's device.
        c.setRequestProperty("deviceid", "living-room-tv");
        // Only POST sends a body, an empty JSON object; GET sends headers only.
        if ("POST".equals(method)) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
