/*
 * Checks the devices manager against a real second session that the test creates by logging in
 * over HTTP with a different deviceid. loginOnAnotherDevice stores that session's token in
 * otherToken, and loginOnAnotherDeviceIsSignedOut later uses it, so the login must come first.
 * openDevices waits until the list shows the expected count. In the first test, a count of 2 is
 * how the test knows the second login has reached the list.
 */
package com.jalrolix.tv360.ui.devices_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The devices manager lists the account's devices and logs out the ones the user selects. */
@RunWith(AppTestRunner.class)
public class DevicesManagerTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void otherDeviceIsListedAndLoggedOut() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        loginOnAnotherDevice("tv-living-room");
        DevicesManagerFragment devices = openDevices(home, 2);

        AppHost.idleUntil(() -> !home.snackBar.isShownOrQueued()); // the "Signed in" note covers the screen's foot
        AppHost.tap(devices.tvSelectAll);   // selects every device but this one
        AppHost.tap(devices.tvLogout);
        // Logging out asks for confirmation in a MyPopup; its OK view is null until the dialog has
        // built its view.
        MyPopup confirm = AppHost.fragment(home, MyPopup.class);
        AppHost.idleUntil(() -> confirm.tvOk != null);
        AppHost.tap(confirm.tvOk);
        // Only this device remains once the selected one has been removed.
        AppHost.idleUntil(() -> devices.devicesAdapter.devices.size() == 1);

        // One other device was selected, so exactly one remove-device request is expected.
        assertEquals(1, host.server.requests("user/remove-device").size());
        assertTrue(loginOnAnotherDeviceIsSignedOut());
    }

    @Test
    public void selectAllWithOnlyThisDeviceAsksNothing() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        DevicesManagerFragment devices = openDevices(home, 1);

        AppHost.idleUntil(() -> !home.snackBar.isShownOrQueued());
        AppHost.tap(devices.tvSelectAll);   // this device is never selected, so nothing is
        AppHost.tap(devices.tvLogout);
        // There is no state to wait for when nothing should happen, so a fixed ten idle rounds run
        // before checking that no confirmation popup was added.
        AppHost.idle(10);

        assertTrue(home.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof MyPopup));
    }

    /** Account, then its devices row; the list shows the given number of devices. */
    private static DevicesManagerFragment openDevices(HomeBoxActivity home, int count) throws InterruptedException {
        AppHost.tap(home.findViewById(R.id.account_action_iv));
        AppHost.tap(AppHost.fragment(home, AccountFragment.class).rootView.findViewById(R.id.devices_manager_layout));
        DevicesManagerFragment devices = AppHost.fragment(home, DevicesManagerFragment.class);
        AppHost.idleUntil(() -> devices.devicesAdapter != null && devices.devicesAdapter.devices.size() == count);
        return devices;
    }

    /**
     * Null until loginOnAnotherDevice runs; filled with the second device's access token.
     */
    private String otherToken;

    /** A second device (a TV) logs in to the same account, straight against the server. */
    private void loginOnAnotherDevice(String deviceId) throws Exception {
        String answer = post("public/v1/auth/login", deviceId, null,
                "{\"msisdn\":\"0900000001\",\"password\":\"123456\",\"grantType\":\"PASS\"}");
        // The token is read from data.accessToken of the JSON answer; a missing field throws and
        // fails the test.
        otherToken = com.google.gson.JsonParser.parseString(answer).getAsJsonObject()
                .getAsJsonObject("data").get("accessToken").getAsString();
    }

    private boolean loginOnAnotherDeviceIsSignedOut() throws Exception {
        // Calls the profile list with the second device's token; returns true only when the reply
        // contains the quoted text "451".
        return post("api/v1/user/get-list-profile", "tv-living-room", otherToken, "{}").contains("\"451\"");
    }

    private String post(String path, String deviceId, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + path).openConnection();
        // The method follows the path: any path containing "get-list" is sent as GET, every other
        // path as POST.
        c.setRequestMethod(path.contains("get-list") ? "GET" : "POST");
        c.setRequestProperty("deviceid", deviceId);
        c.setRequestProperty("Content-Type", "application/json");
        // A request with a token carries only headers. Only token-less calls write the JSON body,
        // which keeps the GET list call without a body.
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        } else {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an error status, which fails the calling test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
