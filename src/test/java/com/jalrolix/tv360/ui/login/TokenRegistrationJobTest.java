/*
 * Logs in, waits for the first register-device request and checks that it carries the token of
 * ShadowFirebaseMessagingToken. It then logs out through the account screen and its confirm popup,
 * and waits for a second request with the same token. The request count orders the two steps:
 * exactly 1 after login and exactly 2 after logout, so an extra registration in either step would
 * keep the count from matching.
 */
package com.jalrolix.tv360.ui.login;

import static org.junit.Assert.assertEquals;

import com.jalrolix.tv360.AppHost;
import com.jalrolix.tv360.AppTestRunner;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import app.prefs.AppPrefs;

/** The FCM token goes to the server after login and again after logout. */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowFirebaseMessagingToken.class)
public class TokenRegistrationJobTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void tokenIsRegisteredAfterLoginAndAgainAfterLogout() throws Exception {
        HomeBoxActivity home = host.homeLoggedIn();
        AppHost.idleUntil(() -> host.server.requests("public/v1/notifications/register-device").size() == 1);
        assertEquals(ShadowFirebaseMessagingToken.TOKEN,
                host.server.requests("public/v1/notifications/register-device").get(0).field("deviceToken"));

        AppHost.tap(home.findViewById(R.id.account_action_iv));
        AccountFragment account = AppHost.fragment(home, AccountFragment.class);
        // Lets the account fragment settle; the snackbar wait that follows matters because the
        // logout row sits under the note.
        AppHost.idle(3);
        AppHost.idleUntil(() -> !home.snackBar.isShownOrQueued()); // the "Signed in" note covers the screen's foot
        AppHost.tap(account.logoutLayout);
        MyPopup confirm = AppHost.fragment(home, MyPopup.class);
        // tvOk may still be null right after the popup is found, so it is checked before isShown.
        AppHost.idleUntil(() -> confirm.tvOk != null && confirm.tvOk.isShown());
        AppHost.tap(confirm.tvOk);
        // Waiting for the logged-out state first ties the second count to the logout rather than
        // to the login.
        AppHost.idleUntil(() -> !AppPrefs.isLoggedIn(home));
        AppHost.idleUntil(() -> host.server.requests("public/v1/notifications/register-device").size() == 2);
        assertEquals(ShadowFirebaseMessagingToken.TOKEN,
                host.server.requests("public/v1/notifications/register-device").get(1).field("deviceToken"));
    }
}
